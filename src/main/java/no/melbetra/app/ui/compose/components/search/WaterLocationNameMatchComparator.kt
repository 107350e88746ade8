/*
 * Puts locations whose name_normalized contains query, ignoring case, first; query is used exactly
 * as passed in.
 */
package no.melbetra.app.ui.compose.components.search

import no.melbetra.app.data.models.WaterLocation

class WaterLocationNameMatchComparator(val query: String) : Comparator<WaterLocation> {

    override fun compare(a: WaterLocation, b: WaterLocation): Int {
        val aNameMatch = a.name_normalized.contains(query, ignoreCase = true)
        val bNameMatch = b.name_normalized.contains(query, ignoreCase = true)

        // The swapped arguments make a match sort before a miss.
        return compareValues(bNameMatch, aNameMatch)
    }

}
