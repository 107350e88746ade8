/*
 * Wraps a feature comparator and breaks its ties by whether each feature's normalized city
 * contains normalizedName, ignoring case.
 */
package no.melbetra.app.ui.compose.components.search

import no.melbetra.app.data.models.WaterMapFeature
import no.melbetra.app.utils.exts.normalize

class WaterFeatureCityComparator(
    val comparator: Comparator<WaterMapFeature>,
    val normalizedName: String
) : Comparator<WaterMapFeature> {

    override fun compare(a: WaterMapFeature, b: WaterMapFeature): Int {
        val baseComparison = comparator.compare(a, b)
        // A nonzero base result is returned as is, so the city check only splits equal pairs.
        if (baseComparison != 0) return baseComparison

        val aCityNormalized = a.city?.normalize()
        val bCityNormalized = b.city?.normalize()

        // A null city counts as no match.
        val aCityMatch = aCityNormalized?.contains(normalizedName, ignoreCase = true) ?: false
        val bCityMatch = bCityNormalized?.contains(normalizedName, ignoreCase = true) ?: false

        // compareValues puts false before true, so matching cities sort after non-matching ones.
        return compareValues(aCityMatch, bCityMatch)
    }

}
