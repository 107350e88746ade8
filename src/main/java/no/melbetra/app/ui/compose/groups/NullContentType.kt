/*
 * Content-type function that ignores its item and always returns null.
 */
package no.melbetra.app.ui.compose.groups

object NullContentType : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
