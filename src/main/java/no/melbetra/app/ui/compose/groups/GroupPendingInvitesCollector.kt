/*
 * Splits each emitted user snapshot into pending group invites and pending group requests and
 * handles each list on its own. A non-empty list goes to the view model to resolve. An empty or
 * missing list clears the matching field in the shared state, so a null result clears both.
 */
package no.melbetra.app.ui.compose.groups

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.User

/**
 * FlowCollector for pending invites and requests data.
 */
internal class GroupPendingInvitesCollector(
    private val viewModel: GroupViewModel
) : FlowCollector<DataResponseState<User>?> {
    override suspend fun emit(result: DataResponseState<User>?) {
        val pendingInvites = result?.data?.social?.groupInvites ?: emptyList()
        if (pendingInvites.isNotEmpty()) {
            viewModel.getPendingInvites(pendingInvites)
        } else {
            // This replaces any invite list left from an earlier emission.
            viewModel._state.update { currentState ->
                currentState.copy(pendingInvites = emptyList())
            }
        }

        val pendingRequest = result?.data?.social?.groupRequests ?: emptyList()
        if (pendingRequest.isNotEmpty()) {
            viewModel.getPendingRequests(pendingRequest)
        } else {
            viewModel._state.update { currentState ->
                currentState.copy(pendingRequests = emptyList())
            }
        }
    }
}
