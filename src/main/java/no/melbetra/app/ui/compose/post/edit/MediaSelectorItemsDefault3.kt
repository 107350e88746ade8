/*
 * Maps a list index to its item's content type; contentType must be non-null when invoked.
 */
package no.melbetra.app.ui.compose.post.edit

class MediaSelectorItemsDefault3<T>(
    private val contentType: ((T) -> Any?)?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType!!.invoke(items[index])
}
