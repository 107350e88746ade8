/*
 * Orders each emitted list of user groups by role and then by name, stores it in the view model
 * state and clears the loading flag.
 */
package no.melbetra.app.ui.compose.groups

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Group

/**
 * FlowCollector for user groups data.
 */
internal class GroupUserGroupsCollector(
    private val viewModel: GroupViewModel
) : FlowCollector<DataResponseState<List<Group?>?>?> {
    override suspend fun emit(result: DataResponseState<List<Group?>?>?) {
        // sortedBy is stable, so sorting by name first and then by role rank keeps name order
        // within a rank; for example, member groups named B and A come out as A then B, after
        // every owned group.
        val groups = (result?.data?.filterNotNull() ?: emptyList())
            .sortedBy { it.name }
            .sortedBy {
                // A group that passes several checks gets the first, lowest rank; a group that
                // passes none sorts last with rank 3.
                when {
                    it.isUserOwner() -> 0
                    it.isUserAdmin() -> 1
                    it.isUserMember() -> 2
                    else -> 3
                }
            }

        viewModel._state.update { currentState ->
            currentState.copy(
                groups = groups
            )
        }
        viewModel.setLoading(false)
    }
}
