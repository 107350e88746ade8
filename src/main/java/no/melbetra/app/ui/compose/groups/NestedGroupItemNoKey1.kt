/*
 * Returns null for every item passed in, including null.
 */
package no.melbetra.app.ui.compose.groups

object NestedGroupItemNoKey1 : Function1<Any?, Void?> {

    override fun invoke(it: Any?): Void? = null

}
