package no.melbetra.app.ui.compose.notification


/**
 * Lambda class for item key at index.
 */
class ItemKeyAt(private val key: Function1<Any, Any>, private val items: List<NotificationItem>) : Function1<Int, Any?> {
    /**
     * Maps a lazy-list index to its item's key; the index must lie within items.
     */
    override fun invoke(i: Int): Any? {
        return key(items[i])
    }
}
