package no.melbetra.app.ui.compose.components.search

// Default content type for the result list: no item has one.
internal object LocationSearchScreenInnerDefaultKey : Function1<Any?, Any?> {
    /**
     * Typed on Any? so one object serves every item type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
