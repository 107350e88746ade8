/*
 * Copies each member list a flow emits into the view model's state, replacing the stored member
 * list.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.models.DisplayUser

private class MembersStateCollector(private val model: ManageGroupViewModel) : FlowCollector<List<DisplayUser>?> {

    override suspend fun emit(users: List<DisplayUser>?) {
        model._state.update {
            // A null emission clears the members to an empty list.
            it.copy(members = users.orEmpty())
        }
    }
}
