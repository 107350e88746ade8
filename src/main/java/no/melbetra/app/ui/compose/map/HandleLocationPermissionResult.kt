/*
 * Acts on a location permission result only while a request is marked pending. On grant it clears
 * that flag, resets the map user state and centers on the user, then hands the located position to
 * location search. On denial it puts the map into the error state.
 */
package no.melbetra.app.ui.compose.map

import androidx.compose.runtime.MutableState

import com.google.accompanist.permissions.MultiplePermissionsState
import com.mapbox.maps.MapView

import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.utils.log.LogUtils

fun handleLocationPermissionResult(
    permissionState: MultiplePermissionsState,
    viewModel: MapViewModel,
    mapView: MapView,
    requestingLocationPermission: MutableState<Boolean>,
    locationSearchViewModel: LocationSearchViewModel
) {

    // After a grant the flag is false, so later calls do nothing; after a denial it stays set, so
    // each later call sets the error state again.
    if (requestingLocationPermission.value) {
        if (permissionState.allPermissionsGranted) {
            requestingLocationPermission.value = false
            viewModel.setMapUserState()
            // The callback gets the found position, which updates the search position and the
            // water features shown around it.
            viewModel.centerOnMyLocation(mapView, false) { userLocation ->
                locationSearchViewModel.updateUserPosition(userLocation)
                locationSearchViewModel.updateDisplayedWaterFeatures(mapView, userLocation)
            }

            LogUtils.LOGD("DeepLinkViewModel", "Map setup requesting location permission GRANTED")
        } else {
            viewModel.setMapUserState(MapUserState.ERROR)
            LogUtils.LOGD("DeepLinkViewModel", "Map setup requesting location permission DENIED")
        }
    }
}
