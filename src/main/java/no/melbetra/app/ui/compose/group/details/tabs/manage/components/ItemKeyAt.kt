/*
 * Applies key to items[index], turning a per-item key function into an index-based one.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage.components

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = key.invoke(items[index])
}
