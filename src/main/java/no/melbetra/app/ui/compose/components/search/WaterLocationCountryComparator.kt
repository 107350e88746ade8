/*
 * Breaks ties of a wrapped location comparator by whether country contains query, ignoring case,
 * with neither side normalized.
 */
package no.melbetra.app.ui.compose.components.search

import no.melbetra.app.data.models.WaterLocation

class WaterLocationCountryComparator(
    val comparator: Comparator<WaterLocation>,
    val query: String
) : Comparator<WaterLocation> {

    override fun compare(a: WaterLocation, b: WaterLocation): Int {
        val baseComparison = comparator.compare(a, b)
        if (baseComparison != 0) return baseComparison

        val aCountryMatch = a.country.contains(query, ignoreCase = true)
        val bCountryMatch = b.country.contains(query, ignoreCase = true)

        // compareValues puts false before true, so locations whose country matches sort after
        // those whose country does not.
        return compareValues(aCountryMatch, bCountryMatch)
    }

}
