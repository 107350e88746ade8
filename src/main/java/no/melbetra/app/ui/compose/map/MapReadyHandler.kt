/*
 * Registers a callback with the view model's onMapReady. Each time the callback is invoked, it
 * launches MapSetupCoroutine in the given scope with the point and user-position flag it receives.
 * The function itself returns as soon as the callback is handed over.
 */
package no.melbetra.app.ui.compose.map

import androidx.compose.runtime.State

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel

@OptIn(ExperimentalPermissionsApi::class)
fun MapReadyHandler(
    viewModel: MapViewModel,
    mapView: MapView,
    scope: CoroutineScope,
    mapBoxMap: MapboxMap,
    mapState: State<MapState>,
    startLoading: Long,
    locationSearchViewModel: LocationSearchViewModel,
    permissionState: MultiplePermissionsState
) {
    // Once the map is ready, finish the setup in a new coroutine.
    val onMapReady: (Point, Boolean) -> Unit = { point, isUserPosition ->
        scope.launch {
            // Every invocation of the callback launches its own coroutine. Nothing here cancels a
            // setup that was started earlier.
            MapSetupCoroutine(
                mapBoxMap = mapBoxMap,
                stateDelegate = mapState,
                startLoading = startLoading,
                locationSearchViewModel = locationSearchViewModel,
                isUserPosition = isUserPosition,
                permissionState = permissionState,
                point = point,
                mapView = mapView
            )
        }
    }
    // The same mapView is given to the view model and captured for the setup, so both work on one
    // map instance.
    viewModel.onMapReady(mapView, onMapReady)
}
