/*
 * Action base class; ShowMessage carries one Int message.
 */
package no.melbetra.app.data

open class Action() {
    class ShowMessage(val message: Int): Action()
}
