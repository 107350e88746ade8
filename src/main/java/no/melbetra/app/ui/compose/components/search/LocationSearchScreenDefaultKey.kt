package no.melbetra.app.ui.compose.components.search

// Default content type for the result list: no item has one.
internal object LocationSearchScreenDefaultKey : Function1<Any?, Any?> {
    /**
     * Taking Any? lets this single instance serve any item type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
