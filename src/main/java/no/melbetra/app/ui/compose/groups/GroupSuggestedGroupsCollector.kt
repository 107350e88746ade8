/*
 * Replaces the suggested groups in the view model state with each emitted list, dropping null
 * entries and using an empty list for null data, then clears the loading flag.
 */
package no.melbetra.app.ui.compose.groups

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Group

/**
 * FlowCollector for suggested groups data.
 */
internal class GroupSuggestedGroupsCollector(
    private val viewModel: GroupViewModel
) : FlowCollector<DataResponseState<List<Group?>?>?> {
    override suspend fun emit(result: DataResponseState<List<Group?>?>?) {
        viewModel._state.update { currentState ->
            currentState.copy(
                suggestedGroups = result?.data?.filterNotNull() ?: emptyList()
            )
        }
        // Loading ends even when the result itself was null.
        viewModel.setLoading(false)
    }
}
