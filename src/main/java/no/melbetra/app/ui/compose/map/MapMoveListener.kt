/*
 * Reacts to map pan gestures by keeping the long-click listener detached while a move is underway.
 * When the gesture ends, it waits for the camera to settle before sending the new camera options
 * to the view model and refreshing features derived from the visible map. The removal flag comes
 * in as a mutable reference, so its creator and every callback see the same value.
 */
package no.melbetra.app.ui.compose.map

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.addOnMapLongClickListener
import com.mapbox.maps.plugin.gestures.removeOnMapLongClickListener
import com.mapbox.maps.plugin.viewport.viewport
import com.mapbox.maps.toCameraOptions

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.utils.MapBoxUtils

class MapMoveListener(
    private val longClickRemoved: Ref.BooleanRef,
    private val mapboxMap: MapboxMap,
    private val longClickListener: OnMapLongClickListener,
    private val viewModel: MapViewModel,
    private val mapView: MapView,
    private val locationSearchViewModel: LocationSearchViewModel,
    private val coroutine: CoroutineScope,
) : OnMoveListener {
    override fun onMove(detector: MoveGestureDetector): Boolean {
        // The flag makes removal happen once per gesture even though onMove fires repeatedly.
        if (!longClickRemoved.element) {
            mapboxMap.removeOnMapLongClickListener(longClickListener)
            longClickRemoved.element = true
        }
        // Returning false does not consume the move, so the map still pans.
        return false
    }

    override fun onMoveBegin(detector: MoveGestureDetector) {
        viewModel.setMapUserState()
        // Idling the viewport stops any active viewport state, such as following the user, so it
        // does not fight the manual pan.
        mapView.viewport.idle()
        locationSearchViewModel.clearNearest()
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
        // The listener is restored only if this gesture removed it, which keeps it from being
        // added twice.
        if (longClickRemoved.element) {
            mapboxMap.addOnMapLongClickListener(longClickListener)
            longClickRemoved.element = false
        }
        // Refreshes are skipped while the detector still reports a gesture in progress, and run on
        // the given scope once the camera is stable.
        if (!detector.isInProgress) {
            coroutine.launch {
                MapBoxUtils.waitForStableCameraPosition(mapboxMap) {
                    viewModel.updateCameraOptions(mapboxMap.cameraState.toCameraOptions())
                    viewModel.updateProtectedAreaWarning(mapView)
                    viewModel.updatePremiumCountFeatures(mapView)
                    viewModel.mapHasAspectFeatures(mapView)
                    // Water features are only refreshed when zoomed in far enough
                    if (mapboxMap.cameraState.zoom > 10.0) {
                        locationSearchViewModel.updateDisplayedWaterFeatures(
                            mapView,
                            mapboxMap.cameraState.center
                        )
                    }
                }
            }
        }
    }
}
