package no.melbetra.app.ui.compose.map.search

/**
 * Default content type: every item gets `null`.
 */
object ItemKeyDefault : Function1<Any?, Void?> {
    /**
     * Void? can only ever hold null, so nothing else can be returned.
     */
    override fun invoke(item: Any?): Void? {
        return null
    }
}
