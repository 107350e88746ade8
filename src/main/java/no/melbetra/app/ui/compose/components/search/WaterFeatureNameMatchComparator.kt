/*
 * Puts water features whose normalized name contains normalizedName, ignoring case, ahead of those
 * that do not; it wraps no other comparator.
 */
package no.melbetra.app.ui.compose.components.search

import no.melbetra.app.data.models.WaterMapFeature
import no.melbetra.app.utils.exts.normalize

class WaterFeatureNameMatchComparator(
    val normalizedName: String
) : Comparator<WaterMapFeature> {

    override fun compare(a: WaterMapFeature, b: WaterMapFeature): Int {
        val aNameNormalized = a.name?.normalize()
        val bNameNormalized = b.name?.normalize()

        val aNameMatch = aNameNormalized?.contains(normalizedName, ignoreCase = true) ?: false
        val bNameMatch = bNameNormalized?.contains(normalizedName, ignoreCase = true) ?: false

        // The arguments are swapped: a match a against a miss b gives compareValues(false, true),
        // a negative result, so a comes first.
        return compareValues(bNameMatch, aNameMatch)
    }

}
