package no.melbetra.app.ui.profile

import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.utils.log.LogUtils

internal class SaveUserDetailsErrorHandler : suspend (FlowCollector<DataResponseState<Boolean>>, Throwable) -> Unit {
    override suspend fun invoke(
        flowCollector: FlowCollector<DataResponseState<Boolean>>,
        e: Throwable
    ) {
        // Only logs; no state is updated, so observers keep their last value.
        LogUtils.LOGE(ProfileViewModel.TAG, "user profile update error ${e.message}")
    }
}
