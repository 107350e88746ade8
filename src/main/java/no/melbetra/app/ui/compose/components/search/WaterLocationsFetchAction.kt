package no.melbetra.app.ui.compose.components.search

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import no.melbetra.app.utils.log.LogUtils

/**
 * Elapsed times in both logs are measured from startFetchTime, so they include any work done
 * before invoke was called.
 */
class WaterLocationsFetchAction(
    private val viewModel: LocationSearchViewModel,
    private val startFetchTime: Long,
    private val onCompleted: () -> Unit,
    private val waterBodiesIds: List<String>,
    private val waterWaysIds: List<String>,
    private val waterPlacesIds: List<String>
) {
    suspend operator fun invoke() {
        // coroutineScope waits for all three fetches, and if one fails the others are cancelled,
        // so onCompleted is not reached.
        val allWaterLocations = coroutineScope {
            val deferredBodies = async { viewModel.locationDataSource.fetchWaterLocations(waterBodiesIds, "waterbodies") }
            val deferredWays = async { viewModel.locationDataSource.fetchWaterLocations(waterWaysIds, "waterways") }
            val deferredPlaces = async { viewModel.locationDataSource.fetchWaterLocations(waterPlacesIds, "waterplaces") }

            // Wait for all requests to complete
            val bodies = deferredBodies.await()
            // Awaiting in this order keeps bodies, ways, places in that order, whichever request
            // finishes first.
            val ways = deferredWays.await()
            val places = deferredPlaces.await()

            // Combine all results
            bodies + ways + places
        }

        val fetchEndTime = System.currentTimeMillis()
        LogUtils.LOGD("LocationSearchViewModel", "WaterLocations: Fetched ${allWaterLocations.size} water locations in ${fetchEndTime - startFetchTime}ms")

        // Suggestions must be updated before updateFilteredResults runs, or the refresh uses stale
        // suggestions.
        val locationItems = allWaterLocations

        // Update water location suggestions
        viewModel.updateWaterLocationSuggestions(locationItems)

        // Refresh the filtered results with the new suggestions
        viewModel.updateFilteredResults()

        val sortEndTime = System.currentTimeMillis()
        LogUtils.LOGD("LocationSearchViewModel", "WaterLocations: Sorted ${locationItems.size} water locations in ${sortEndTime - startFetchTime}ms")

        onCompleted()
    }
}
