/*
 * Supplies posts as a Kotlin Grouping keyed by catch species id, so any post lacking a catch or
 * species lands in one null group.
 */
package no.melbetra.app.ui.community.base

class IFilterLeaderboardFilterContestLambda16GroupingBy1(
    private val source: kotlin.collections.Iterable<no.melbetra.app.data.models.Post>,
) : kotlin.collections.Grouping<no.melbetra.app.data.models.Post, kotlin.Any?> {
    override fun sourceIterator(): kotlin.collections.Iterator<no.melbetra.app.data.models.Post> = source.iterator()
    override fun keyOf(element: no.melbetra.app.data.models.Post) = element.`catch`?.species?.id
}
