/*
 * Flies the camera to options, and on completion hands point to onCompleted and then stores
 * options in the model; point only feeds the callback.
 */
package no.melbetra.app.ui.compose.map

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import no.melbetra.app.utils.MapBoxUtils

suspend fun centerOnPoint(
    map: MapboxMap,
    options: CameraOptions,
    onCompleted: ((Point) -> Unit)?,
    point: Point,
    model: MapViewModel
) {
    MapBoxUtils.flyTo(
        map = map,
        cameraOptions = options,
        onCompleted = {
            onCompleted?.invoke(point)
            model.updateCameraOptions(options)
        },
    )
}
