/*
 * Orders posts by catch length descending by swapping the arguments, so posts with no catch or
 * length end up after every measured one.
 */
package no.melbetra.app.ui.community.base

class IFilterLeaderboardFilterContestSuspendImplSortedByDescending1<T> : kotlin.Comparator<kotlin.Any?> {
    override fun compare(a: kotlin.Any?, b: kotlin.Any?): kotlin.Int = kotlin.comparisons.compareValues((b as no.melbetra.app.data.models.Post).`catch`?.length, (a as no.melbetra.app.data.models.Post).`catch`?.length)
}
