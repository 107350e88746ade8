/*
 * Adapts an item-based content-type function to index lookup, returning contentType(items[i]).
 */
package no.melbetra.app.ui.compose.groups

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(i: Int) = contentType(items[i])

}
