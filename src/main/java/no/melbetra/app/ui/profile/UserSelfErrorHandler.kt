/*
 * Handles a failed self-user fetch by logging it and emitting an error state on the view model's
 * self-user flow.
 */
package no.melbetra.app.ui.profile

import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.User
import no.melbetra.app.utils.log.LogUtils

internal class UserSelfErrorHandler(private val viewModel: ProfileViewModel) {
    suspend operator fun invoke(flowCollector: FlowCollector<DataResponseState<User>>, e: Throwable) {
        LogUtils.LOGD(ProfileViewModel.TAG, "error fetching self user: ${e.message}")
        // A null exception message is emitted as the text "null".
        viewModel._userSelfState.tryEmit(DataResponseState.error(e.message.toString()))
    }
}
