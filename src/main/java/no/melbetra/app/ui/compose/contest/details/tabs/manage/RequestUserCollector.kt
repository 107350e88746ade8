/*
 * Once a user's display data arrives, stores that user in the state's requests map, paired with
 * the request this collector was built for. The user is the key, so a later request for the same
 * user replaces the earlier one.
 */
package no.melbetra.app.ui.compose.contest.details.tabs.manage

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Invitation

internal class RequestUserCollector(
    private val model: ContestManageViewModel,
    private val request: Invitation.Request
): FlowCollector<DataResponseState<DisplayUser>?> {

    override suspend fun emit(value: DataResponseState<DisplayUser>?) {
        // An emission that is null or carries no data is ignored and leaves requests as they are.
        if (value == null) return
        val user = value.data ?: return
        model._state.update { state ->
            state.copy(requests = state.requests.plus(user to request))
        }
    }
}
