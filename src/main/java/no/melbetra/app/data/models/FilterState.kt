/*
 * Holds immutable filter choices whose defaults mean most-popular sorting, unlimited distance, no
 * species and an inactive filter; clear returns a fresh instance with those defaults instead of
 * changing this one.
 */
package no.melbetra.app.data.models

data class FilterState(
    val selectedSort: SortOptions = SortOptions.MOST_POPULAR,
    val selectedLocationType: LocationResultType? = null,
    val selectedDistanceInMeters: Float = Float.POSITIVE_INFINITY,
    val selectedSpecies: Set<String> = setOf(),
    val selectedZoom: Double = 0.0,
    val isActive: Boolean = false,
)
{ fun clear() = FilterState() }
