package no.melbetra.app.ui.compose.components.search

import kotlin.comparisons.compareValues

import no.melbetra.app.data.models.WaterMapFeature

/**
 * Comparator that sorts water map features by popularity score in descending order.
 */
class TopPopularityFirstComparator : Comparator<WaterMapFeature> {
    /**
     * Passing o2 first gives descending order. If a score is null, compareValues ranks it after
     * every value.
     */
    override fun compare(o1: WaterMapFeature, o2: WaterMapFeature): Int {
        return compareValues(
            o2.popularityScore,
            o1.popularityScore
        )
    }
}
