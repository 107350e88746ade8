/*
 * Wraps a downstream point collector so each emitted camera options value arrives as its center
 * point, or null.
 */
package no.melbetra.app.ui.compose.map

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions

import kotlinx.coroutines.flow.FlowCollector

class CameraCenterCollector(
    private val collector: FlowCollector<Point?>
) : FlowCollector<CameraOptions?> {
    override suspend fun emit(value: CameraOptions?) {
        collector.emit(value?.center)
    }
}
