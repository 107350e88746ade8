package no.melbetra.app.ui.community.group

import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Group

internal class FetchGroupCollector(private val viewModel: CommunityGroupEditViewModel) :
    FlowCollector<DataResponseState<Group>?> {

    override suspend fun emit(value: DataResponseState<Group>?) {
        // Set on every emission, even when value is null.
        viewModel.isEdit = true
        // Admin only if the signed-in uid is in the group's admins. A null value, missing admins
        // or no signed-in user all give false.
        viewModel.admin.set(value?.data?.admins?.contains(firebaseAuth.currentUser?.uid) == true)
        viewModel._groupState.value = DataResponseState.success(data = value?.data)
    }
}
