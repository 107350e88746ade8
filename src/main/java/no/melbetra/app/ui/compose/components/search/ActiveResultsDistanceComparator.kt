/*
 * Orders location search results nearest first by comparing their distanceToMeters values with
 * compareValues.
 */
package no.melbetra.app.ui.compose.components.search

import kotlin.comparisons.compareValues

import no.melbetra.app.data.models.LocationSearchResult

class ActiveResultsDistanceComparator : Comparator<LocationSearchResult> {
    /**
     * If a distance can be null, compareValues ranks it before any number.
     */
    override fun compare(o1: LocationSearchResult, o2: LocationSearchResult): Int {
        // Sort by distance ascending (closest first)
        return compareValues(o1.distanceToMeters, o2.distanceToMeters)
    }
}
