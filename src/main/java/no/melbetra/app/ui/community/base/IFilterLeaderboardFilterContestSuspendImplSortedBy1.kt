/*
 * Orders posts by catch length ascending; compareValues ranks null as least, so posts without a
 * catch or length come first.
 */
package no.melbetra.app.ui.community.base

class IFilterLeaderboardFilterContestSuspendImplSortedBy1<T> : kotlin.Comparator<kotlin.Any?> {
    override fun compare(a: kotlin.Any?, b: kotlin.Any?): kotlin.Int = kotlin.comparisons.compareValues((a as no.melbetra.app.data.models.Post).`catch`?.length, (b as no.melbetra.app.data.models.Post).`catch`?.length)
}
