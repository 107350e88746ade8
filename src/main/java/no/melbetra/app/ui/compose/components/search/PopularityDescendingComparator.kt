/*
 * Orders WaterMapFeature values from highest to lowest popularityScore by passing b before a to
 * compareValues.
 */
package no.melbetra.app.ui.compose.components.search

import no.melbetra.app.data.models.WaterMapFeature

class PopularityDescendingComparator<T> : Comparator<WaterMapFeature> {
    override fun compare(a: WaterMapFeature, b: WaterMapFeature): Int {
        return compareValues(b.popularityScore, a.popularityScore)
    }
}
