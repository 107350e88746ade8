/*
 * Collects group list responses and replaces the groups in the view model's state with each loaded
 * list.
 */
package no.melbetra.app.ui.compose.post.create

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Group

internal class UserGroupsStateCollector(private val viewModel: GroupPostCreateViewModel) :
    FlowCollector<DataResponseState<List<Group?>?>?> {
    override suspend fun emit(value: DataResponseState<List<Group?>?>?) {
        // Null emissions and those without data leave the groups unchanged; null entries are
        // dropped, so [g1, null] is stored as [g1].
        value?.data?.let { groups ->
            viewModel._state.update { state ->
                state.copy(
                    groups = groups.filterNotNull()
                )
            }
        }
    }

}
