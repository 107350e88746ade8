/*
 * Takes a loaded display user, pairs it with the invite this collector was built for, and adds the
 * pair to the invites held in the view model's state.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Invitation

private class InviteUserCollector(
    private val model: ManageGroupViewModel,
    private val invite: Invitation.Invite
) : FlowCollector<DataResponseState<DisplayUser>?> {
    override suspend fun emit(state: DataResponseState<DisplayUser>?) {
        // A null state or a response without data adds nothing.
        state?.data?.let { user ->
            model._state.update {
                // Adds to the existing invites, so pairs from earlier emissions are kept.
                it.copy(
                    invites = it.invites + (user to invite)
                )
            }
        }
    }
}
