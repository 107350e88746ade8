/*
 * Runs account operations for the UI, deleting a user and removing this device's registration, on
 * the IO dispatcher under one job that onCleared cancels. Outcomes go as Action values into one
 * buffered channel exposed by getActionFlow, and AccountAction values sent to getActor are relayed
 * into that same channel, so the UI reads every event from one flow.
 */
package no.melbetra.app.ui.account

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.Action
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import kotlin.coroutines.CoroutineContext

class AccountViewModel : ViewModel(), CoroutineScope {

    val api by lazy { MelbetraRepository(MelbetraApiFactory.melbetraApi) }
    /**
     * Parent of the launched coroutines and of the actor, so cancelling it in onCleared stops
     * them.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    // Forwards every received action to the action channel
    private val actor = actor<AccountAction>(capacity = Channel.UNLIMITED, start = CoroutineStart.LAZY) {
        for (action in channel) {
            actionChannel.send(action)
        }
    }
    private val actionChannel = Channel<Action>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each action to only one collector.
     */
    private val actionFlow: Flow<Action> = actionChannel.receiveAsFlow()

    fun getActor(): SendChannel<AccountAction> {
        return actor
    }

    fun getActionFlow(): Flow<Action> {
        return actionFlow
    }

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    fun deleteUser(userId: String) {
        launch {
            val response = api.deleteUser(userId)
            // A null response gives a null code, which is not in the range and counts as an error;
            // for example 204 succeeds and 404 fails.
            if (response?.code in 200..299) {
                actionChannel.send(AccountAction.DeleteUserSuccess(userId))
            } else {
                actionChannel.send(AccountAction.DeleteUserError)
            }
        }
    }

    fun removeUserDeviceToken(onCompletion: () -> Unit) {
        // onCompletion runs on every path: at once when there is no user or no fid, otherwise
        // inside the coroutine.
        MelbeTraApplication.userData.value?.let { user ->
            val device = MelbeTraApplication.mDevice.value as User.Device
            device.fid?.let { fid ->
                launch {
                    // The API is called only when this fid belongs to one of the user's devices.
                    user.devices.values.find { it.fid == fid }?.let {
                        api.removeUserDevice(fid)
                    }
                    // Runs on the IO dispatcher, after removeUserDevice returns (or at once when
                    // no device of the user matches this fid).
                    onCompletion()
                }
            } ?: onCompletion()
        } ?: onCompletion()
    }

}
