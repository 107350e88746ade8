package no.melbetra.app.ui.compose.components.search

import com.mapbox.geojson.Point
import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.utils.log.LogUtils

/**
 * Starts a nearby-water fetch when a location arrives, but only while there are no water-feature
 * suggestions.
 */
internal class UserLocationCollector(
    private val viewModel: LocationSearchViewModel
) : FlowCollector<Point?> {

    override suspend fun emit(point: Point?) {
        point?.let {
            if (viewModel.waterFeaturesSuggestions.value.isEmpty()) {
                // If the nearest location is 5000 m or more away, request 3 results; otherwise
                // request 5.
                val limit: Int = if (viewModel.nearestLocationState.value.distanceToMeters >= 5000.0) 3 else 5

                LogUtils.LOGD("LocationSearchViewModel", "Fetching nearby water locations")

                viewModel.fetchNearbyWaterLocations(5, limit)
            }
        }
    }

}
