/*
 * Orders search results by the water location's species score, highest first; results without a
 * water location or score count as 0.
 */
package no.melbetra.app.ui.compose.components.search

import kotlin.comparisons.compareValues

import no.melbetra.app.data.models.LocationSearchResult

class ActiveResultsSpeciesScoreDescendingComparator : Comparator<LocationSearchResult> {
    override fun compare(o1: LocationSearchResult, o2: LocationSearchResult): Int {
        // Sort by species score descending (highest first)
        val score1 = o1.waterLocation?.calculatedSpeciesScore ?: 0
        val score2 = o2.waterLocation?.calculatedSpeciesScore ?: 0
        // Swapped arguments put higher scores first.
        return compareValues(score2, score1)
    }
}
