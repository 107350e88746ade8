/*
 * A function object that ignores its argument and always returns null.
 */
package no.melbetra.app.ui.compose.post.edit

object MediaSelectorItemsDefault1 : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
