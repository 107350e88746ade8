package no.melbetra.app.ui.compose.notification


/**
 * Lambda class for item content type at index.
 */
class ItemContentTypeAt(private val contentType: Function1<Any, Any?>, private val items: List<NotificationItem>) : Function1<Int, Any?> {
    /**
     * Maps an index to its item's content type; an out-of-range index throws.
     */
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
