/*
 * Handles group load results: when a response carries a group, it stores the group and its id in
 * the view model's state, then asks the model for the group's data.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Group

private class GroupLoadCollector(
    private val model: ManageGroupViewModel,
    private val groupId: String
) :
    FlowCollector<DataResponseState<Group>?> {
    override suspend fun emit(state: DataResponseState<Group>?) {
        // Null states and responses without data are ignored, which leaves state unchanged and
        // skips the follow-up call.
        state?.data?.let { group ->
            model._state.update {
                it.copy(
                    group = group,
                    groupId = groupId
                )
            }

            // Called only after the group and id are stored.
            model.getGroupData()
        }
    }
}
