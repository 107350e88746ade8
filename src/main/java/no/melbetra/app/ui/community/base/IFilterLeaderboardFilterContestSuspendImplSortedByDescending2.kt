/*
 * Orders posts by catch weight descending through swapped arguments; posts lacking a catch or
 * weight are placed last, after all weighed ones.
 */
package no.melbetra.app.ui.community.base

class IFilterLeaderboardFilterContestSuspendImplSortedByDescending2<T> : kotlin.Comparator<kotlin.Any?> {
    override fun compare(a: kotlin.Any?, b: kotlin.Any?): kotlin.Int = kotlin.comparisons.compareValues((b as no.melbetra.app.data.models.Post).`catch`?.weight, (a as no.melbetra.app.data.models.Post).`catch`?.weight)
}
