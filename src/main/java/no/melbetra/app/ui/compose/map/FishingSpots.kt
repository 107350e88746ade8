/*
 * Holds the selected species fishing spots together with a version counter.
 */
package no.melbetra.app.ui.compose.map

data class FishingSpots(
    var selected: MutableList<SpeciesFishingSpot> = mutableListOf(),
    var version: Int = 0
)
