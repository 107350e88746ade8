/*
 * Turns an item key function into an index-based one by reading items[i] first.
 */
package no.melbetra.app.ui.compose.groups

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(i: Int) = key(items[i])

}
