/*
 * Handles each self-user emission by registering the current device with the view model when the
 * user lacks it, then publishing the user as a success state.
 */
package no.melbetra.app.ui.profile

import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.User
import no.melbetra.app.data.userHasDevice
import no.melbetra.app.utils.log.LogUtils

internal class UserSelfCollector(private val viewModel: ProfileViewModel) : FlowCollector<DataResponseState<User?>?> {
    override suspend fun emit(value: DataResponseState<User?>?) {
        LogUtils.LOGD(ProfileViewModel.TAG, "collected self user: ${value?.data}")

        val device = viewModel.getUserDevice()

        // Register this device when the user has no devices or does not have it yet
        if (value?.data?.devices?.userHasDevice(device) != true) {
            // Also reached when the emission or its user is null, because null is not equal to
            // true.
            viewModel.updateUserDevice(device)
        }

        viewModel._userSelfState.tryEmit(DataResponseState.success(value?.data))
    }
}
