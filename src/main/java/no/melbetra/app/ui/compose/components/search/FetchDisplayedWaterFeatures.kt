package no.melbetra.app.ui.compose.components.search

import androidx.lifecycle.viewModelScope
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.RenderedQueryOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.WaterMapFeature
import no.melbetra.app.ui.compose.map.MapConstants
import no.melbetra.app.utils.exts.toReverseCountryLocation
import no.melbetra.app.utils.log.LogUtils

private const val TAG = "LocationSearchViewModel"

internal suspend fun LocationSearchViewModel.fetchDisplayedWaterFeatures(
    mapView: MapView,
    countryCode: String?,
    nearestPoint: Point,
    fetchAllBodiesOfWater: Boolean,
    fetchWaterLocations: Boolean,
    clearNearbyIfNotFound: Boolean,
    maxResults: Int,
    onFeaturesFound: () -> Unit,
) {
    val mapboxMap = mapView.mapboxMap

    // Stored first because later steps read the point back from _nearestLocationState.
    _nearestLocationState.update { it.copy(point = nearestPoint) }

    // A given countryCode skips the reverse lookup; if the lookup yields nothing, code stays null.
    val code = countryCode ?: nearestPoint.toReverseCountryLocation(mapView.context).await()?.countryCode

    // This box covers the whole screen and is used only for the all-features query.
    val box = MapConstants.updateScreenBoxForAllCorners(mapView)

    // Query all layers by layer ids
    val renderQueryOptions = RenderedQueryOptions(MapConstants.getWaterFeaturesLayerIds(code), null)
    // Nearest waterMapFeature found
    var nearestWaterMapFeature: WaterMapFeature? = null
    // Start time for the duration logs below.
    val current = System.currentTimeMillis()
    val allWaterMapFeaturesList = mutableSetOf<WaterMapFeature>()

    // nearestWaterMapFeature is assigned inside this callback and read by the later branches.
    findNearestFeature(mapboxMap, nearestPoint, renderQueryOptions) { featureFound ->
        if (featureFound != null) {
            val waterMapFeature = featureFound.queriedFeature.queriedFeatureToWaterMapFeature(nearestPoint)
            if (waterMapFeature != null) {
                updateNearbyFromWaterMapFeature(waterMapFeature)
                nearestWaterMapFeature = waterMapFeature
            } else {
                LogUtils.LOGD(TAG, "No nearest pixel point feature found")
            }
        } else {
            LogUtils.LOGD(TAG, "No nearest pixel point feature found")
        }
        // A hit at the point is enough unless every body of water is wanted; a miss or a full
        // fetch queries the whole screen box.
        if (!fetchAllBodiesOfWater && featureFound != null) {
            processNearby(nearestWaterMapFeature, fetchWaterLocations, onFeaturesFound)
        } else {
            findAllFeatures(mapboxMap, box, renderQueryOptions) { container ->
                LogUtils.LOGD(TAG, "Found all features in ${System.currentTimeMillis() - current}ms")

                val currentSort = System.currentTimeMillis()
                // Convert the query results to water map features, dropping those that can't be converted
                val allWaterMapFeatures =
                    container
                        .map { it.queriedFeature.queriedFeatureToWaterMapFeature(nearestPoint) }
                        .mapNotNull { if (it != null) listOf(it) else null }
                        .flatten()
                allWaterMapFeaturesList.addAll(allWaterMapFeatures)

                var sortedWaterMapFeatureList = emptyList<WaterMapFeature>()

                // Only when the point query missed is the closest feature on screen used as a
                // fallback.
                if (featureFound == null) {
                    sortedWaterMapFeatureList = allWaterMapFeaturesList.sortedBy { featureFound -> featureFound.distanceToMeters }

                    LogUtils.LOGD(TAG, "Sorted all features in ${System.currentTimeMillis() - currentSort}ms")

                    val firstWaterMapFeature = sortedWaterMapFeatureList.firstOrNull()

                    if (firstWaterMapFeature != null) {
                        // An unnamed closest feature is neither used as nearby nor cleared.
                        if (!firstWaterMapFeature.name.isNullOrEmpty()) {
                            val distanceInMeters = firstWaterMapFeature.distanceToMeters
                            LogUtils.LOGD(TAG, "WaterFeatures: Nearest Found distance: $distanceInMeters")
                            // Clear the nearest feature if it is too far away, otherwise use it as nearby
                            if (distanceInMeters > 5000.0) {
                                clearNearest()
                            } else if (_nearestLocationState.value.updateNearby) {
                                nearestWaterMapFeature = firstWaterMapFeature
                                updateNearbyFromWaterMapFeature(firstWaterMapFeature)
                            }
                        }
                    } else {
                        LogUtils.LOGD(TAG, "No nearest feature found")
                    }
                }

                // Clears only when nothing was found, the caller asked for it, and nearby updates
                // are allowed.
                if (nearestWaterMapFeature == null && clearNearbyIfNotFound && _nearestLocationState.value.updateNearby) {
                    clearNearest()
                }

                if (fetchAllBodiesOfWater) {
                    // Sorts here only if the fallback branch above did not already sort.
                    if (sortedWaterMapFeatureList.isEmpty()) {
                        sortedWaterMapFeatureList = allWaterMapFeaturesList.sortedBy { featureFound -> featureFound.distanceToMeters }
                    }
                    // Ranking and lookups run on the IO dispatcher; in the else branch,
                    // onFeaturesFound is also called from this coroutine.
                    viewModelScope.launch(Dispatchers.IO) {
                        val topResults = getTopPopularityFeatures(sortedWaterMapFeatureList, code, maxResults)
                        // Keeps the osmIds of the current top results.
                        currentTopOsmIds.value = topResults.map { it.osmId }
                        if (fetchWaterLocations) {
                            updateLocationStateResult(DataResponseState.loading())
                            getAllWaterLocationsFromWaterFeatureList(topResults, code, onFeaturesFound)
                        } else {
                            updateWaterFeaturesSuggestions(topResults)
                            updateFilteredResults()
                            onFeaturesFound()
                        }
                    }
                } else {
                    processNearby(nearestWaterMapFeature, fetchWaterLocations, onFeaturesFound)
                }
            }
        }
    }
}
