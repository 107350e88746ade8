/*
 * Orders leaderboard totals by number of catches, most first, by passing b before a to
 * compareValues; arguments must be totals.
 */
package no.melbetra.app.ui.community.base

class IFilterLeaderboardFilterContestSuspendImplCompareByDescending1<T> : kotlin.Comparator<kotlin.Any?> {
    override fun compare(a: kotlin.Any?, b: kotlin.Any?): kotlin.Int = kotlin.comparisons.compareValues((b as no.melbetra.app.data.Leaderboard.Total).catches.size, (a as no.melbetra.app.data.Leaderboard.Total).catches.size)
}
