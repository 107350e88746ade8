/*
 * Maps an index to its item's key through the key function.
 */
package no.melbetra.app.ui.compose.scan

private class CatchRegisterItemKey(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? by { key(items[it]) }
