/*
 * Sorts catches by length in descending order, comparing the second argument's length against the
 * first.
 */
package no.melbetra.app.ui.profile

import kotlin.comparisons.compareValues

import no.melbetra.app.data.models.Catch

class ProfileViewModelFilterCatchesByLength : Comparator<Catch> {
    override fun compare(first: Catch, second: Catch): Int {
        return compareValues(second.length, first.length)
    }
}
