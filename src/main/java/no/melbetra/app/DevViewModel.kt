/*
 * A view model that is also its own coroutine scope on the IO dispatcher. It offers a lazily
 * started actor that reads incoming actions, and a flow of actions backed by a buffered channel.
 */
package no.melbetra.app

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import no.melbetra.app.data.Action
import no.melbetra.app.ui._base.IActorAction
import no.melbetra.app.utils.log.LogUtils

class DevViewModel : ViewModel(), IActorAction, CoroutineScope {
    /**
     * This job is the parent of every coroutine started in this scope, so cancelling it stops the
     * actor as well.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext = Dispatchers.IO + job

    /**
     * With a lazy start, the actor coroutine launches only on the first send; unlimited capacity
     * means sends never suspend.
     */
    override val actor: SendChannel<Action> = actor<Action>(start = CoroutineStart.LAZY, capacity = Channel.UNLIMITED) {
        for (event in channel) { }
    }

    // Buffered channel exposed as a flow, so each emitted action is processed by a single collector
    private val actionChannel = Channel<Action>(Channel.BUFFERED)
    val actionFlow: Flow<Action> = actionChannel.receiveAsFlow()

    private val TAG = LogUtils.makeLogTag(DevViewModel::class.java)

    override fun onCleared() {
        // Cancel the scope first so no work outlives the discarded view model.
        job.cancel()
        super.onCleared()
    }
}
