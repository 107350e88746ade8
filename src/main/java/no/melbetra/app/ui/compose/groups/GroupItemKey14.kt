/*
 * Maps a list index to the key of the item at that index.
 */
package no.melbetra.app.ui.compose.groups

class GroupItemKey14(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any = key(items[index])

}
