/*
 * Writes each UsersBlocklist that the flow emits into the view model's state. Each emission
 * replaces the previous blocklist rather than merging with it.
 */
package no.melbetra.app.ui.compose.contest.details.tabs.manage

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import no.melbetra.app.data.models.UsersBlocklist

internal class BlocklistCollector(
    private val model: ContestManageViewModel
): FlowCollector<UsersBlocklist> {

    override suspend fun emit(value: UsersBlocklist) {
        model._state.update { state ->
            state.copy(usersBlocklist = value)
        }
    }
}
