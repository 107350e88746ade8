/*
 * Republishes each emitted group list as a success state on the profile view model, logging group
 * names first.
 */
package no.melbetra.app.ui.profile

import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Group
import no.melbetra.app.utils.log.LogUtils

internal class GroupsStateCollector(private val viewModel: ProfileViewModel) :
    FlowCollector<DataResponseState<List<Group>?>?> {

    override suspend fun emit(value: DataResponseState<List<Group>?>?) {
        LogUtils.LOGD(ProfileViewModel.TAG, "collected user groups: ${value?.data?.map { it.name }}")
        // Null emissions or null lists still yield success with null data.
        viewModel._groupsState.value = DataResponseState.success(value?.data)
    }
}
