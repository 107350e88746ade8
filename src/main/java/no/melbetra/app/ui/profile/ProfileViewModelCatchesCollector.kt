/*
 * Collects catch results for the profile view model and publishes them to two states. The
 * unfiltered list always goes to originalCatchState. When species filters are given, only matching
 * catches go to _catchState, and an empty match becomes an error.
 */
package no.melbetra.app.ui.profile

import kotlinx.coroutines.flow.FlowCollector

import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Catch
import no.melbetra.app.utils.log.LogUtils

internal class ProfileViewModelCatchesCollector(
    private val viewModel: ProfileViewModel,
    private val filters: List<String>?
): FlowCollector<DataResponseState<ArrayList<Catch>>?> {

    override suspend fun emit(value: DataResponseState<ArrayList<Catch>>?) {
        LogUtils.LOGD(
            ProfileViewModel.TAG,
            "collected catches: ${value?.data?.map { it.species?.getName() }}"
        )

        // This runs before filtering, so the original state keeps the full list for later
        // re-filtering.
        viewModel.originalCatchState.tryEmit(DataResponseState.success(value?.data))
        if (filters.isNullOrEmpty()) {
            viewModel._catchState.tryEmit(DataResponseState.success(value?.data))
            return
        }

        // keep only catches whose species is in the filter
        val entries = arrayListOf<Catch>()
        // Widening to nullable strings lets contains take a nullable species id; a catch without
        // one never matches.
        val speciesIds: List<String?> = filters

        value?.data?.forEach {
            if(speciesIds.contains(it.species?.id)) {
                entries.add(it)
            }
        }

        // For example, filters ["a"] over species a, b, a keep two catches. Filters ["c"], or null
        // data, give the error.
        if (entries.size == 0) {
            LogUtils.LOGW(ProfileViewModel.TAG, "no catches available")
            viewModel._catchState.tryEmit(DataResponseState.error("No catches available"))
        } else {
            viewModel._catchState.tryEmit(DataResponseState.success(entries))
        }
    }
}
