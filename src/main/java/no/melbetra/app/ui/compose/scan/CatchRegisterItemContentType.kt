/*
 * Maps an index to its item's content type through contentType.
 */
package no.melbetra.app.ui.compose.scan

private class CatchRegisterItemContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? by { contentType(items[it]) }
