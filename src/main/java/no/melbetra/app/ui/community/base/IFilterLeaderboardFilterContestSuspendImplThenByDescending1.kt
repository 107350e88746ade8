/*
 * Wraps a comparator of leaderboard totals so that its ties are broken by totalLengthTop3, largest
 * first.
 */
package no.melbetra.app.ui.community.base

class IFilterLeaderboardFilterContestSuspendImplThenByDescending1<T>(
    private val comparator: kotlin.Comparator<kotlin.Any?>,
) : kotlin.Comparator<kotlin.Any?> {
    override fun compare(a: kotlin.Any?, b: kotlin.Any?): kotlin.Int {
        var result: kotlin.Int
        result = comparator.compare(a, b)
        // The wrapped comparator decides first; only when it returns zero does the secondary key
        // apply.
        if (result != 0) return result
        // Passing b before a reverses the order, e.g. top-three lengths of 40 and 25 put the 40
        // total first.
        return kotlin.comparisons.compareValues((b as no.melbetra.app.data.Leaderboard.Total).totalLengthTop3, (a as no.melbetra.app.data.Leaderboard.Total).totalLengthTop3)
    }
}
