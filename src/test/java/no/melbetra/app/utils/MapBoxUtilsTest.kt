/*
 * Checks, under Robolectric, that flyTo on a real MapView's map runs its callback with the camera
 * already centred on the target.
 */
package no.melbetra.app.utils

import androidx.test.core.app.ApplicationProvider
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapBoxUtilsTest {

    @Test
    fun flyToCallsBackOnceTheCameraHasArrived() {
        val map = MapView(ApplicationProvider.getApplicationContext()).mapboxMap
        val target = Point.fromLngLat(10.75, 59.91)
        var centerOnArrival: Point? = null
        map.flyTo(target) { centerOnArrival = map.cameraState.center }
        // This is asserted straight after the call, so the callback must have run before flyTo
        // returned.
        assertEquals(target, centerOnArrival)
    }
}
