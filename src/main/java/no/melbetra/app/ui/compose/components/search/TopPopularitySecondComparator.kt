/*
 * Orders water map features by popularityScore, highest first, since the arguments to
 * compareValues are swapped.
 */
package no.melbetra.app.ui.compose.components.search

import kotlin.comparisons.compareValues

import no.melbetra.app.data.models.WaterMapFeature

class TopPopularitySecondComparator:Comparator<WaterMapFeature>{
override fun compare(m1: WaterMapFeature, m2: WaterMapFeature) = compareValues(m2.popularityScore,m1.popularityScore)
}
