/*
 * Maps a list index to its item's key; key must be non-null when invoked.
 */
package no.melbetra.app.ui.compose.post.edit

class MediaSelectorItemsDefault2<T>(
    private val key: ((T) -> Any)?,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key!!.invoke(items[index])
}
