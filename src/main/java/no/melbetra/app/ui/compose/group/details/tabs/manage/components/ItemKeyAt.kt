package no.melbetra.app.ui.compose.group.details.tabs.manage.components

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Reads items[p1], so an out-of-range index throws.
     */
    override fun invoke(p1: Int) = key.invoke(items[p1])
}
