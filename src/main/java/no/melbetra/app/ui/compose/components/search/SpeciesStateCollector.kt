package no.melbetra.app.ui.compose.components.search

import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Species

internal class SpeciesStateCollector(
    private val viewModel: LocationSearchViewModel
) : FlowCollector<DataResponseState<ArrayList<Species>>?> {

    /**
     * Statuses other than SUCCESS leave the map as it is.
     */
    override suspend fun emit(state: DataResponseState<ArrayList<Species>>?) {
        when (state?.status) {
            Status.SUCCESS -> {
                // The filter makes sure `!!` sees only non-null names. Duplicate latin names keep
                // the last entry. Null data gives an empty map.
                viewModel._allSpeciesMap.value = state?.data?.filter { it.latinName != null }
                    ?.associateBy { it.latinName!! }?.toMutableMap() ?: mutableMapOf()
            }
            else -> {}
        }

    }

}
