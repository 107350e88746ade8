/*
 * Drives a Mapbox map view for one location item. initMap sets up the annotation manager and style
 * once, can show a layer, then moves the camera through goToPoint and sets state.ready to true.
 * goToPoint clears the annotations, can pin the point, and either flies or jumps the camera,
 * calling onCompleted once the camera settles. The annotation manager is shared state, and
 * goToPoint calls initMap first so that it exists before use.
 */
package no.melbetra.app.ui.compose.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.scalebar.scalebar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.ui.compose.map.MapLayer
import no.melbetra.app.utils.MapBoxUtils
import no.melbetra.app.utils.addImage
import no.melbetra.app.utils.loadMelbetraStyleUri
import no.melbetra.app.utils.setPin

class MapLocationItemViewModel : ViewModel(), CoroutineScope by CoroutineScope(context = Dispatchers.IO) {
    companion object {
        const val TAG = "MapLocationItemViewModel"
    }

    /**
     * Shared by every goToPoint call, which clears it before each move.
     */
    lateinit var annotationManager: PointAnnotationManager

    private val _state = MutableStateFlow(LocationMapState())
    val state: StateFlow<LocationMapState> = _state.asStateFlow()

    fun initMap(mapView: MapView, point: Point? = null, mapLayer: MapLayer? = null) {
        // The manager is assigned before the style loads, so the goToPoint call in the style
        // callback, which calls initMap again, returns at once instead of repeating setup.
        if (!::annotationManager.isInitialized) {
            annotationManager = mapView.annotations.createPointAnnotationManager()
            val urlString = "mapbox://styles/example-user/cm0mgkz5g00an01qubjp9e0fs"
            mapView.compass.enabled = false
            mapView.scalebar.enabled = false
            mapView.location.enabled = false

            val mapboxMap = mapView.mapboxMap
            mapboxMap.loadMelbetraStyleUri(urlString) { style ->
                style.addImage(R.drawable.marker_map, false)
                // If loadLayer returns null, goToPoint is not called and ready stays false.
                if (mapLayer != null) {
                    val idw = MapBoxUtils.loadLayer(style, mapLayer, mapLayer.childLayers)
                    if (idw != null) {
                        MapBoxUtils.toggleLayer(mapboxMap, mapLayer, true, mapLayer.childLayers)
                        goToPoint(mapView, point) { _state.update { it.copy(ready = true) } }
                    }
                } else {
                    // With a null point, goToPoint runs the callback at once, so ready is set as
                    // soon as the style has loaded.
                    goToPoint(mapView, point) { _state.update { it.copy(ready = true) } }
                }
            }
        }
    }

    /**
     * Zoom defaults to 10.0. A null point skips all map work, including clearing pins, and only
     * runs onCompleted.
     */
    fun goToPoint(mapView: MapView, point: Point?, zoom: Double? = 10.0, setPin: Boolean = false, flyTo: Boolean = false, onCompleted: () -> Unit = {}) {
        if (point == null) {
            onCompleted.invoke()
            return
        }
        // Makes sure annotationManager exists when this is called before initMap; setup started
        // here passes no point or layer.
        initMap(mapView)

        annotationManager.deleteAll()
        if (setPin) {
            mapView.setPin(annotationManager, point)
        }

        val camera = CameraOptions.Builder()
            .center(point)
            .zoom(zoom)
            .build()
        // Both branches wait for the camera in viewModelScope, not in the Dispatchers.IO scope the
        // class delegates to, and report through onCompleted.
        if (flyTo) {
            viewModelScope.launch {
                MapBoxUtils.flyTo(
                    mapView.mapboxMap,
                    camera,
                    onCompleted = {
                        onCompleted()
                    })
            }
        } else {
            mapView.mapboxMap.setCamera(camera)
            viewModelScope.launch {
                MapBoxUtils.waitForStableCameraPosition(
                    mapView.mapboxMap,
                    onStable = {
                        onCompleted()
                    })
            }
        }
    }
}
