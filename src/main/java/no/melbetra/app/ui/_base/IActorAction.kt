/*
 * Gives implementers a send channel for delivering Action values to an actor.
 */
package no.melbetra.app.ui._base

import kotlinx.coroutines.channels.SendChannel
import no.melbetra.app.data.Action

interface IActorAction {
    val actor: SendChannel<Action>
}
