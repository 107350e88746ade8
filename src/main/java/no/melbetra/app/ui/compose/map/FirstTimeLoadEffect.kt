/*
 * Launches MapReadyHandler in the given scope only while the shared flag is true. The flag is
 * switched off before the launch, and the current time is recorded as the start of the load. That
 * start time is passed along so that MapSetupCoroutine can log the total setup duration.
 */
package no.melbetra.app.ui.compose.map

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.mapbox.maps.MapView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel

// Sets up the map only the first time it is loaded; later calls do nothing.
@OptIn(ExperimentalPermissionsApi::class)
fun FirstTimeLoadEffect(
    mapView: MapView,
    scope: CoroutineScope,
    firstTimeLoad: MutableState<Boolean>,
    viewModel: MapViewModel,
    mapState: State<MapState>,
    locationSearchViewModel: LocationSearchViewModel,
    permissionState: MultiplePermissionsState
) {
    val mapBoxMap = mapView.getMapboxMap()
    if (firstTimeLoad.value) {
        // The flag is cleared synchronously, before the coroutine is started, so a repeat call
        // made before the launch runs sees false and launches nothing.
        firstTimeLoad.value = false
        // The time is taken before scope.launch, so the logged duration includes the wait for the
        // coroutine to be scheduled.
        val startLoading = System.currentTimeMillis()
        scope.launch {
            MapReadyHandler(
                viewModel = viewModel,
                mapView = mapView,
                scope = scope,
                mapBoxMap = mapBoxMap,
                mapState = mapState,
                startLoading = startLoading,
                locationSearchViewModel = locationSearchViewModel,
                permissionState = permissionState
            )
        }
    }
}
