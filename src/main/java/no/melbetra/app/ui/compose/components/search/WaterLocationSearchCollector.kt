package no.melbetra.app.ui.compose.components.search

import com.mapbox.search.SearchOptions
import com.mapbox.search.result.SearchSuggestion
import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.WaterLocation

internal class WaterLocationSearchCollector(
    private val viewModel: LocationSearchViewModel,
    private val lastQuery: String,
) : FlowCollector<List<WaterLocation>> {
    override suspend fun emit(value: List<WaterLocation>) {
        // An empty list skips the loading state and the water suggestions, but the Mapbox search
        // below still runs.
        if (value.isNotEmpty()) {
            viewModel.updateLocationStateResult(DataResponseState.loading())
            viewModel.updateWaterLocationSuggestions(value)
            viewModel.updateFilteredResults()
        }
        val point = viewModel._nearestLocationState.value.point
        // The nearest point serves as both proximity bias and origin, and at most five suggestions
        // are requested.
        val searchOptions =
            SearchOptions(
                proximity = point,
                limit = 5,
                origin = point,
            )
        viewModel.locationDataSource
            .searchMapBoxByQuery(lastQuery, searchOptions)
            .collect(
                object : FlowCollector<List<SearchSuggestion>> {
                    override suspend fun emit(value: List<SearchSuggestion>) {
                        viewModel.updateLocationStateResult(DataResponseState.loading())
                        val locations = viewModel.locationSuggestions.value.toMutableList()
                        for (sug in value) {
                            val isAlreadyInList = locations.any { it.id == sug.id }
                            if (!isAlreadyInList) {
                                locations.add(sug)
                            }
                        }
                        viewModel.locationSuggestions.value = value
                        // The query filter runs before updateFilteredResults so the merged results
                        // reflect the new suggestions.
                        viewModel.filterMapBoxLocationsByQuery(lastQuery)
                        viewModel.updateFilteredResults()
                    }
                },
            )
    }
}
