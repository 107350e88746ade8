/*
 * Orders pairs by their Double second value, smallest first, and ignores the first element.
 */
package no.melbetra.app.ui.compose.map

import kotlin.comparisons.compareValues

class ProtectedAreaWarningComparator<T> : Comparator<Pair<T, Double>> {
    override fun compare(o1: Pair<T, Double>, o2: Pair<T, Double>): Int {
        return compareValues(o1.second, o2.second)
    }
}
