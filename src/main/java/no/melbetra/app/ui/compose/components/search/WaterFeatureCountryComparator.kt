/*
 * Wraps a feature comparator and breaks its ties by whether each feature's normalized country
 * contains normalizedName, ignoring case.
 */
package no.melbetra.app.ui.compose.components.search

import no.melbetra.app.data.models.WaterMapFeature
import no.melbetra.app.utils.exts.normalize

class WaterFeatureCountryComparator(
    val comparator: Comparator<WaterMapFeature>,
    val normalizedName: String
) : Comparator<WaterMapFeature> {

    override fun compare(a: WaterMapFeature, b: WaterMapFeature): Int {
        val baseComparison = comparator.compare(a, b)
        // A nonzero base result is returned as is, so the country check only splits equal pairs.
        if (baseComparison != 0) return baseComparison

        val aCountryNormalized = a.country?.normalize()
        val bCountryNormalized = b.country?.normalize()

        // A null country counts as no match.
        val aCountryMatch = aCountryNormalized?.contains(normalizedName, ignoreCase = true) ?: false
        val bCountryMatch = bCountryNormalized?.contains(normalizedName, ignoreCase = true) ?: false

        // compareValues puts false before true, so matching countries sort after non-matching
        // ones.
        return compareValues(aCountryMatch, bCountryMatch)

    }

}
