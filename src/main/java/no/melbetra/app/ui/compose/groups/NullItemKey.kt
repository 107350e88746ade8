/*
 * Key function that returns null for every item, whatever it is.
 */
package no.melbetra.app.ui.compose.groups

object NullItemKey : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
