/*
 * Takes a loaded display user, pairs it with the join request this collector was built for, and
 * adds the pair to the requests held in the view model's state.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Invitation

private class RequestUserCollector(
    private val model: ManageGroupViewModel,
    private val request: Invitation.Request
) : FlowCollector<DataResponseState<DisplayUser>?> {
    override suspend fun emit(state: DataResponseState<DisplayUser>?) {
        // A null state or a response without data adds nothing.
        state?.data?.let { user ->
            model._state.update {
                // Adds to the existing requests, so pairs from earlier emissions are kept.
                it.copy(
                    requests = it.requests + (user to request)
                )
            }
        }
    }
}
