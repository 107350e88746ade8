/*
 * Orders search results by popularity, highest first, taking the water location's score, else the
 * map feature's score as Int, else 0.
 */
package no.melbetra.app.ui.compose.components.search

import kotlin.comparisons.compareValues

import no.melbetra.app.data.models.LocationSearchResult

class ActiveResultsPopularityDescendingComparator : Comparator<LocationSearchResult> {
    override fun compare(o1: LocationSearchResult, o2: LocationSearchResult): Int {
        // Sort by popularity score descending (highest first)
        val pop1 = o1.waterLocation?.calculatedPopularity ?: o1.waterMapFeature?.popularityScore?.toInt() ?: 0
        val pop2 = o2.waterLocation?.calculatedPopularity ?: o2.waterMapFeature?.popularityScore?.toInt() ?: 0
        // Swapped arguments give descending order: o1 at 9 and o2 at 5 yield compareValues(5, 9) <
        // 0, so o1 comes first.
        return compareValues(pop2, pop1)
    }
}
