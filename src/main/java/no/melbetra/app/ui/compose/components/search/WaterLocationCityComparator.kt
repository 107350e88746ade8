/*
 * Breaks ties of a wrapped location comparator by whether city contains query, ignoring case, with
 * neither side normalized.
 */
package no.melbetra.app.ui.compose.components.search

import no.melbetra.app.data.models.WaterLocation

class WaterLocationCityComparator(
    val comparator: Comparator<WaterLocation>,
    val query: String
) : Comparator<WaterLocation> {

    override fun compare(a: WaterLocation, b: WaterLocation): Int {
        val baseComparison = comparator.compare(a, b)
        if (baseComparison != 0) return baseComparison

        val aCityMatch = a.city.contains(query, ignoreCase = true)
        val bCityMatch = b.city.contains(query, ignoreCase = true)

        // compareValues puts false before true, so locations whose city matches sort after those
        // whose city does not.
        return compareValues(aCityMatch, bCityMatch)
    }

}
