/*
 * Turns a per-comment content-type lambda into an index-based one, so index 2 yields
 * contentType(items[2]).
 */
package no.melbetra.app.ui.compose.post.details

import no.melbetra.app.data.models.Comment

internal class ItemContentTypeFunction(
    private val contentType: (Comment) -> Any?,
    private val items: List<Comment>
) : (Int) -> Any? { override fun invoke(index: Int) = contentType(items[index]) }
