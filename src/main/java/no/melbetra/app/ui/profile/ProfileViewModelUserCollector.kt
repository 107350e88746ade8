package no.melbetra.app.ui.profile

import kotlinx.coroutines.flow.FlowCollector

import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.User
import no.melbetra.app.utils.log.LogUtils

internal class ProfileViewModelUserCollector(
    private val userId: String,
    private val viewModel: ProfileViewModel,
): FlowCollector<DataResponseState<User>?> {
    override suspend fun emit(value: DataResponseState<User>?) {
        LogUtils.LOGD(ProfileViewModel.TAG, "collected user \"$userId\": ${value?.data}")

        // A missing user is an error, unlike the other collectors, which pass null data through as
        // success.
        if (value?.data == null) {
            viewModel._userState.tryEmit(DataResponseState.error("User not found"))
            return
        }

        viewModel._userState.tryEmit(DataResponseState.success(value.data))
        // Catches are loaded only after a user has been found.
        viewModel.getCatches()
    }
}
