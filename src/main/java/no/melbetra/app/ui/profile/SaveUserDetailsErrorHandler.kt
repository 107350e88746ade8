package no.melbetra.app.ui.profile

import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.utils.log.LogUtils

internal class SaveUserDetailsErrorHandler(private val viewModel: ProfileViewModel) : suspend (FlowCollector<DataResponseState<Boolean>>, Throwable) -> Unit {
    override suspend fun invoke(
        flowCollector: FlowCollector<DataResponseState<Boolean>>,
        e: Throwable
    ) {
        LogUtils.LOGE(ProfileViewModel.TAG, "user profile update error ${e.message}")
        // The save ends in an error state, which the profile screen shows, instead of loading.
        viewModel._userState.value = DataResponseState.error(e.message.toString())
    }
}
