/*
 * Handles a failed group fetch by logging the message and putting the profile view model's group
 * state into an error state.
 */
package no.melbetra.app.ui.profile

import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Group
import no.melbetra.app.utils.log.LogUtils

internal class GroupsErrorHandler(private val viewModel: ProfileViewModel) {
    suspend operator fun invoke(
        flowCollector: FlowCollector<DataResponseState<List<Group>>>,
        e: Throwable
    ) {
        LogUtils.LOGD(ProfileViewModel.TAG, "error fetching user posts: ${e.message}")
        // A null exception message is stored as the text "null".
        viewModel._groupsState.value = DataResponseState.error(e.message.toString())
    }
}
