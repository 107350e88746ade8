package no.melbetra.app.ui.compose.components.search

import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.models.WaterLocation

internal class WaterLocationsCollector(
    private val viewModel: LocationSearchViewModel
) : FlowCollector<List<WaterLocation>?> {

    /**
     * Suggestions must be stored before the filtered results are rebuilt, or filtering would use
     * the previous list.
     */
    override suspend fun emit(waterLocationsSuggestions: List<WaterLocation>?) {
        viewModel.updateWaterLocationSuggestions(waterLocations = waterLocationsSuggestions)
        viewModel.updateFilteredResults()
    }

}
