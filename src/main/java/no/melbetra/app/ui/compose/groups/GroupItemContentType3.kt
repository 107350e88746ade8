/*
 * Looks up the item at index and returns the content type that contentType gives it.
 */
package no.melbetra.app.ui.compose.groups

class GroupItemContentType3(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = contentType(items[index])

}
