/*
 * Saves the user passed at construction through the view model's API each time a save-state value
 * arrives. On success it marks the user state successful and sends a creation-success action; an
 * IO failure sets an error state instead.
 */
package no.melbetra.app.ui.profile

import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.melbetra.MelbetraApiResponse
import no.melbetra.app.ui.auth.AuthAction
import no.melbetra.app.utils.log.LogUtils

internal class UserDetailsSaveCollector(private val viewModel: ProfileViewModel, private val userData: User): FlowCollector<DataResponseState<Boolean>> {
    override suspend fun emit(value: DataResponseState<Boolean>) {
        // Update user data
        try {
            val res: MelbetraApiResponse =
                viewModel.melbetraApi.updateUser(userData)
            LogUtils.LOGD(ProfileViewModel.TAG, "response: $res")
            // Set the user state to success
            viewModel._userState.update {
                // Keeps whatever user data the state already held and changes only its status to
                // success.
                DataResponseState.success(it.data)
            }
            viewModel.actionChannel.trySend(AuthAction.UserDataCreateSuccess)
        } catch (e: IOException) {
            LogUtils.LOGD(ProfileViewModel.TAG, "Error while updating user data", e)
            viewModel._userState.value = DataResponseState.error(e.message.toString())
        }
    }
}
