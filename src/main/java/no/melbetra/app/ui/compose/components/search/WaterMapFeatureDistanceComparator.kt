/*
 * Orders WaterMapFeature values nearest first, ascending by distanceToMeters; features at equal
 * distances compare as zero.
 */
package no.melbetra.app.ui.compose.components.search

import no.melbetra.app.data.models.WaterMapFeature

class WaterMapFeatureDistanceComparator<T> : Comparator<WaterMapFeature> {
    override fun compare(a: WaterMapFeature, b: WaterMapFeature): Int {
        return compareValues(a.distanceToMeters, b.distanceToMeters)
    }
}
