/*
 * A key function that ignores its argument and always returns null.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage.components

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
