/*
 * Groups posts by catch species id for Kotlin's Grouping operations; a missing catch or species
 * gives the null key, so such posts are grouped, not dropped.
 */
package no.melbetra.app.ui.community.base

class IFilterLeaderboardFilterContestLambda22GroupingBy1(
    private val source: kotlin.collections.Iterable<no.melbetra.app.data.models.Post>,
) : kotlin.collections.Grouping<no.melbetra.app.data.models.Post, kotlin.Any?> {
    override fun sourceIterator(): kotlin.collections.Iterator<no.melbetra.app.data.models.Post> = source.iterator()
    override fun keyOf(element: no.melbetra.app.data.models.Post) = element.`catch`?.species?.id
}
