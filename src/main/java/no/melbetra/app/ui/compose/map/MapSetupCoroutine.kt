/*
 * Finishes map setup once the camera has settled. It picks the permanent waterbodies layer id from
 * the current map state and waits through MapBoxUtils.waitForStableCameraPosition. Then it clears
 * the search selections, stores the user position when allowed, and refreshes the water features
 * shown around the point.
 */
package no.melbetra.app.ui.compose.map

import androidx.compose.runtime.State

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.utils.MapBoxUtils
import no.melbetra.app.utils.log.LogUtils

@OptIn(ExperimentalPermissionsApi::class)
suspend fun MapSetupCoroutine(
    mapBoxMap: MapboxMap,
    stateDelegate: State<MapState>,
    startLoading: Long,
    locationSearchViewModel: LocationSearchViewModel,
    isUserPosition: Boolean,
    permissionState: MultiplePermissionsState,
    point: Point,
    mapView: MapView
) {
    // Id of the permanent "waterbodies" layer, if present.
    val interactiveLayerId = stateDelegate.value.layers.firstOrNull { it.id == "waterbodies" && it.permanentLayer }?.id
    // When no matching layer exists, the id passed here is null.
    MapBoxUtils.waitForStableCameraPosition(mapBoxMap, interactiveLayerId) {
        // The elapsed time is counted from the startLoading value that FirstTimeLoadEffect
        // recorded.
        LogUtils.LOGD("DeepLinkViewModel", "Map setup ready in ${System.currentTimeMillis() - startLoading}ms")
        locationSearchViewModel.resetSelectedLocations()
        // Both conditions must hold. A point that is not the user's position is still used for the
        // water features below.
        if (isUserPosition && permissionState.allPermissionsGranted) {
            locationSearchViewModel.updateUserPosition(point)
        }
        locationSearchViewModel.updateDisplayedWaterFeatures(mapView, point)
    }
}
