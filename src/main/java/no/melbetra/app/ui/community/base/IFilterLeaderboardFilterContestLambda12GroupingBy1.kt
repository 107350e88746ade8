/*
 * Groups posts by the id of their catch's species for Kotlin grouping operations; posts with no
 * catch or no species all share the null key.
 */
package no.melbetra.app.ui.community.base

class IFilterLeaderboardFilterContestLambda12GroupingBy1(
    private val source: kotlin.collections.Iterable<no.melbetra.app.data.models.Post>,
) : kotlin.collections.Grouping<no.melbetra.app.data.models.Post, kotlin.Any?> {
    override fun sourceIterator(): kotlin.collections.Iterator<no.melbetra.app.data.models.Post> = source.iterator()
    override fun keyOf(element: no.melbetra.app.data.models.Post) = element.`catch`?.species?.id
}
