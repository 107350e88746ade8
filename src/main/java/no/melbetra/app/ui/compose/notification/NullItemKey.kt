package no.melbetra.app.ui.compose.notification

/**
 * Default content type lambda: returns null for any item.
 */
object NullItemKey : Function1<Any?, Any?> {
    /**
     * Null gives every item the same default content type in a lazy list.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
