/*
 * Logs the titles of collected fishing spots and publishes the list to the view model's spot
 * state.
 */
package no.melbetra.app.ui.profile

import kotlinx.coroutines.flow.FlowCollector

import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.FishingSpot
import no.melbetra.app.utils.log.LogUtils

internal class ProfileViewModelFishingSpotsCollector(
    private val viewModel: ProfileViewModel
): FlowCollector<DataResponseState<ArrayList<FishingSpot>>?> {

    override suspend fun emit(value: DataResponseState<ArrayList<FishingSpot>>?) {
        LogUtils.LOGD(ProfileViewModel.TAG, "collected fishing spots: ${value?.data?.map { it.title }}")
        // Every upstream value becomes success; a null value or missing data becomes success
        // carrying null.
        viewModel._spotState.value = DataResponseState.success(value?.data)
    }
}
