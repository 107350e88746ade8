/*
 * Drives a map screen for picking a location. It keeps the chosen point in a StateFlow, and the
 * map shows it as a pin. initMap must run first: it sets up the style, the water-locations layer,
 * and the tap and drag listeners, and it creates the annotation manager that setLocation needs.
 * Taps and finished drags go through centerOnLocation, which may fly the camera first, and then
 * setLocation, which updates state and moves the pin. Camera work runs in viewModelScope, while
 * state updates and reverse geocoding run in the class's own IO scope, which is cancelled in
 * onCleared.
 */
package no.melbetra.app.ui.compose.post.pickLocation

import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.ui.compose.map.MapConstants
import no.melbetra.app.utils.MapBoxUtils
import no.melbetra.app.utils.addImage
import no.melbetra.app.utils.loadMelbetraStyleUri
import no.melbetra.app.utils.setPin
import no.melbetra.app.utils.exts.toReverseGeoLocation
import no.melbetra.app.utils.log.LogUtils

/**
 * Besides viewModelScope, the class is itself a CoroutineScope on Dispatchers.IO, and a bare
 * launch uses that scope.
 */
class PickLocationViewModel : ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO) {
    private val _state = MutableStateFlow(PickLocationState())
    val state = _state.asStateFlow()

    /**
     * Lateinit. Calling setLocation before initMap has created it throws.
     */
    private lateinit var annotationManager: PointAnnotationManager
    /**
     * Compared by identity in initMap to tell whether the annotation manager belongs to the
     * current MapView.
     */
    private var annotationMapView: MapView? = null

    fun initMap(
        mapView: MapView,
        point: Point? = null,
        updateOnMove: Boolean = false,
        onMoveBegin: () -> Unit = {},
        onMoveEnd: () -> Unit = {}
    ) {
        // Setup runs once per MapView. A new MapView (the screen re-created while this ViewModel
        // lives on) gets its own set-up and annotation manager, and the picked point's pin.
        if (!this::annotationManager.isInitialized || annotationMapView !== mapView) {
            annotationManager = mapView.annotations.createPointAnnotationManager()
            annotationMapView = mapView

            val map = mapView.mapboxMap
            // The style loads asynchronously. Its callback registers the marker image and shows
            // the water layer only when loadLayer returns non-null.
            map.loadMelbetraStyleUri("mapbox://styles/example-user/cm0mgkz5g00an01qubjp9e0fs") {
                it.addImage(R.drawable.marker_map, false)

                val spotsLayer = MapConstants.getWaterLocationsLayer()
                if (MapBoxUtils.loadLayer(it, spotsLayer, spotsLayer.childLayers) != null) {
                    MapBoxUtils.toggleLayer(map, spotsLayer, true, spotsLayer.childLayers)
                }
            }

            // Tapping recenters on the tapped point at the current zoom. Returning true marks the
            // click as handled.
            map.addOnMapClickListener { point ->
                centerOnLocation(mapView, point, map.cameraState.zoom)
                true
            }
            if (updateOnMove)
                map.addOnMoveListener(object : OnMoveListener {
                    override fun onMove(detector: MoveGestureDetector): Boolean {
                        // Returning false leaves the drag unconsumed, so the map keeps panning
                        // normally.
                        return false
                    }

                    override fun onMoveBegin(detector: MoveGestureDetector) {
                        onMoveBegin()
                    }

                    override fun onMoveEnd(detector: MoveGestureDetector) {
                        // Runs only once the gesture detector reports that no move is still in
                        // progress.
                        if (!detector.isInProgress) {
                            viewModelScope.launch {
                                // Pick the map center once the camera has stopped moving
                                MapBoxUtils.waitForStableCameraPosition(map) {
                                    onMoveEnd.invoke()
                                    // Passing flyTo false sets the pin straight at the settled
                                    // center, with no camera animation.
                                    centerOnLocation(mapView, map.cameraState.center, mapView.mapboxMap.cameraState.zoom, false)
                                }
                            }
                        }
                    }
                })

            // Order of preference: a point already held in state (for example after the MapView is
            // re-created), then the caller's point, then the device's last known location.
            val picked = state.value.point
            if (picked != null) {
                mapView.setPin(annotationManager, picked, flyTo = true)
            } else if (point != null) {
                centerOnLocation(mapView, point)
            } else {
                centerOnMyLocation(mapView)
            }
        }
    }

    /**
     * Builds the Point with longitude first. The offset shifts the center north, so latitude 59.9
     * with offset 0.01 becomes 59.91. Returns false when latLng is null.
     */
    fun centerOnLatLng(
        mapView: MapView,
        latLng: LatLng?,
        zoom: Double = 13.5,
        offsetLatitude: Double = 0.0
    ): Boolean {
        return centerOnPoint(
            mapView,
            latLng?.let { Point.fromLngLat(it.longitude, it.latitude + offsetLatitude) },
            zoom
        )
    }

    fun centerOnPoint(mapView: MapView, point: Point?, zoom: Double = 13.5): Boolean {
        if (point == null) return false
        centerOnLocation(mapView, point, zoom)
        return true
    }

    /**
     * If neither fine nor coarse location permission is granted, it returns without doing
     * anything. A null last location also leaves the camera unchanged.
     */
    fun centerOnMyLocation(mapView: MapView) {
        val context = MelbeTraApplication.instance.applicationContext

        try {
            val fusedLocationClient: FusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(context)

            if (ActivityCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                location?.let {
                    centerOnLocation(mapView, Point.fromLngLat(it.longitude, it.latitude))
                }
            }
        } catch (ex: Exception) {
            // Failures are only logged. The camera simply stays where it is.
            LogUtils.LOGD(TAG, "centerMyLocation: ${ex.message}")
        }
    }

    /**
     * When flyTo is true, zoom only affects the camera, and setLocation runs after the flight with
     * its defaults (zoom 11.0, deletePrevious true). When flyTo is false, both values go straight
     * to setLocation.
     */
    fun centerOnLocation(mapView: MapView, point: Point?, zoom: Double = 11.0, flyTo: Boolean = true, deletePrevious: Boolean = true) {
        viewModelScope.launch {
            if (point == null) return@launch
            if (flyTo) {
                val cameraOptions = CameraOptions.Builder()
                    .center(point)
                    .zoom(zoom)
                    .build()

                val map = mapView.mapboxMap
                MapBoxUtils.flyTo(map, cameraOptions) {
                    setLocation(mapView, point)
                }
            } else {
                setLocation(mapView, point, zoom, deletePrevious)
            }
        }
    }

    private fun setLocation(mapView: MapView, point: Point?, zoom: Double = 11.0, deletePrevious: Boolean = true) {
        // A point equal to the current state is ignored, so repeated centering on the same spot
        // does not reset the pin.
        if (point != state.value.point) {
            // The state update runs on the IO scope and may land after the pin is set, which
            // happens right away on the calling thread.
            launch {
                _state.update { it.copy(point = point) }
            }
            mapView.setPin(annotationManager, point, zoom = zoom, deletePrevious = deletePrevious)
        }
    }

    /**
     * The callback runs on the class's IO scope, not the main thread. It gets null if geocoding
     * fails.
     */
    fun getReverseGeoLocation(point: Point, callback: (no.melbetra.app.data.models.Location?) -> Unit) {
        launch {
            try {
                val location = withContext(Dispatchers.IO) {
                    // get() blocks, so it is kept on the IO dispatcher.
                    point.toReverseGeoLocation().get()
                }
                callback(location)
            } catch (ex: Exception) {
                // Cancellation is rethrown so that a cleared ViewModel is not reported as a lookup
                // failure and the callback is not invoked with null.
                if (ex is CancellationException) throw ex
                LogUtils.LOGD(TAG, "getReverseGeoLocation: ${ex.message}")
                callback(null)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the class's own IO scope: pending state updates and geocoding stop.
        // viewModelScope is cancelled by the framework.
        cancel()
    }

    companion object {
        private const val TAG = "PickLocationViewModel"
    }
}
