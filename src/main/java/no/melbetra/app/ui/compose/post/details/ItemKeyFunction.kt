/*
 * Turns a per-comment key lambda into an index-based key by reading items[index].
 */
package no.melbetra.app.ui.compose.post.details

import no.melbetra.app.data.models.Comment

internal class ItemKeyFunction(private val key: (Comment) -> Any, private val items: List<Comment>) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
