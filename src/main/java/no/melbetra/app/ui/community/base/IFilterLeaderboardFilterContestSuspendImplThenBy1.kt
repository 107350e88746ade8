/*
 * Adds a tie-breaker to a given comparator of leaderboard totals: equal totals are ordered by
 * totalLengthTop3, smallest first.
 */
package no.melbetra.app.ui.community.base

class IFilterLeaderboardFilterContestSuspendImplThenBy1<T>(
    private val comparator: kotlin.Comparator<kotlin.Any?>,
) : kotlin.Comparator<kotlin.Any?> {
    override fun compare(a: kotlin.Any?, b: kotlin.Any?): kotlin.Int {
        var result: kotlin.Int
        result = comparator.compare(a, b)
        // A nonzero primary result decides alone, so totalLengthTop3 is read only for ties.
        if (result != 0) return result
        return kotlin.comparisons.compareValues((a as no.melbetra.app.data.Leaderboard.Total).totalLengthTop3, (b as no.melbetra.app.data.Leaderboard.Total).totalLengthTop3)
    }
}
