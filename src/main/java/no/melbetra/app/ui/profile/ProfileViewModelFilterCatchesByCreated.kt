/*
 * Sorts catches by created value, newest first; swapped arguments put null created values last.
 */
package no.melbetra.app.ui.profile

import kotlin.comparisons.compareValues

import no.melbetra.app.data.models.Catch

class ProfileViewModelFilterCatchesByCreated : Comparator<Catch> {
    override fun compare(first: Catch, second: Catch): Int {
        return compareValues(second.created, first.created)
    }
}
