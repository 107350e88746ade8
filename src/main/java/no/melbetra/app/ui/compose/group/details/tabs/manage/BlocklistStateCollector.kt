/*
 * Copies each blocklist a flow emits into the view model's state, replacing the stored blocklist.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.models.UsersBlocklist

private class BlocklistStateCollector(private val model: ManageGroupViewModel) : FlowCollector<UsersBlocklist> {

    override suspend fun emit(value: UsersBlocklist) {
        // update applies the copy atomically, so other state fields are kept.
        model._state.update {
            it.copy(usersBlocklist = value)
        }
    }
}
