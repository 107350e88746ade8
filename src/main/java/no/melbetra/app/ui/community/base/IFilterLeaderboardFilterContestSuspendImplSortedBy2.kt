/*
 * Orders posts by catch weight ascending, and posts without a catch or weight sort first because
 * compareValues ranks null lowest.
 */
package no.melbetra.app.ui.community.base

class IFilterLeaderboardFilterContestSuspendImplSortedBy2<T> : kotlin.Comparator<kotlin.Any?> {
    override fun compare(a: kotlin.Any?, b: kotlin.Any?): kotlin.Int = kotlin.comparisons.compareValues((a as no.melbetra.app.data.models.Post).`catch`?.weight, (b as no.melbetra.app.data.models.Post).`catch`?.weight)
}
