package no.melbetra.app.ui.compose.map

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import no.melbetra.app.utils.MapBoxUtils

/**
 * Flies the camera of [mapView] to [cameraOptions], then stores the options
 * in [model] and calls [onCompleted].
 */
suspend fun adjustCameraForGeometry(
    mapView: MapView,
    cameraOptions: CameraOptions,
    model: MapViewModel,
    onCompleted: (() -> Unit)?,
) {
    val map = mapView.mapboxMap
    // The options are stored only from the completion callback, so the model keeps the previous
    // options while the camera is moving.
    MapBoxUtils.flyTo(
        map = map,
        cameraOptions = cameraOptions,
        onCompleted = {
            model.updateCameraOptions(cameraOptions)
            onCompleted?.invoke()
        },
    )
}
