/*
 * Orders leaderboard totals by number of catches, fewest first; every argument must be a
 * Leaderboard.Total or the cast fails.
 */
package no.melbetra.app.ui.community.base

class IFilterLeaderboardFilterContestSuspendImplCompareBy1<T> : kotlin.Comparator<kotlin.Any?> {
    override fun compare(a: kotlin.Any?, b: kotlin.Any?): kotlin.Int = kotlin.comparisons.compareValues((a as no.melbetra.app.data.Leaderboard.Total).catches.size, (b as no.melbetra.app.data.Leaderboard.Total).catches.size)
}
