/*
 * Republishes each emitted contest list as a success state on the profile view model, logging
 * contest titles first.
 */
package no.melbetra.app.ui.profile

import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Contest
import no.melbetra.app.utils.log.LogUtils

internal class ContestsStateCollector(private val viewModel: ProfileViewModel): FlowCollector<DataResponseState<ArrayList<Contest>?>?> {
    override suspend fun emit(value: DataResponseState<ArrayList<Contest>?>?) {
        LogUtils.LOGD(ProfileViewModel.TAG, "collected user contests: ${value?.data?.map { it.title }}")
        // A null emission or null list still becomes success, carrying null data.
        viewModel._contestsState.value = DataResponseState.success(value?.data)
    }
}
