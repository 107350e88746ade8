/*
 * Wraps a camera options flow. Each collection wraps the downstream collector in a
 * CameraCenterCollector.
 */
package no.melbetra.app.ui.compose.map

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps camera options to their center point.
class CameraCenterFlow(
    private val upstream: Flow<CameraOptions?>
) : Flow<Point?> {
    override suspend fun collect(collector: FlowCollector<Point?>) {
        // Each collect call starts a fresh collection of upstream.
        upstream.collect(CameraCenterCollector(collector))
    }
}
