/*
 * Orders location search results nearest first by distanceToMeters, the same ordering as
 * ActiveResultsDistanceComparator.
 */
package no.melbetra.app.ui.compose.components.search

import kotlin.comparisons.compareValues

import no.melbetra.app.data.models.LocationSearchResult

class PassiveResultsDistanceComparator : Comparator<LocationSearchResult> {
    /**
     * A null distance would rank first under compareValues.
     */
    override fun compare(o1: LocationSearchResult, o2: LocationSearchResult): Int {
        // Sort by distance ascending (closest first)
        return compareValues(
            o1.distanceToMeters,
            o2.distanceToMeters
        )
    }
}
