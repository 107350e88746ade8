package no.melbetra.app.ui.compose.components.search

import com.mapbox.geojson.Point
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.DataResponseState

/**
 * Stores the nearest location and fetches nearby water, zoomed according to the paired distance.
 */
internal class NearestLocationPairCollector(
    private val viewModel: LocationSearchViewModel
) : FlowCollector<Pair<Point, Double>?> {

    override suspend fun emit(pair: Pair<Point, Double>?) {
        pair?.let {

            viewModel._nearestLocationState.update { currentState ->
                currentState.copy(
                    location = pair.first,
                )
            }

            // Closer locations get a higher zoom level
            val distance = pair.second
            // Each bound includes its edge. For example, 2.0 gives 7, 8.0 gives 6, 50.0 gives 5
            // and 50.1 gives 4.
            val zoom = when {
                distance <= 2.0 -> 7
                distance <= 10.0 -> 6
                distance <= 50.0 -> 5
                else -> 4
            }

            // Loading is set before the fetch so the result state changes only after it.
            viewModel.updateLocationStateResult(DataResponseState.loading())

            viewModel.fetchNearbyWaterLocations(zoom, 3, serverTimeout = 300, responseLimit = 100, isLocationFeature = true, limit = 100, allowNewSpecies = false)
        }
    }

}
