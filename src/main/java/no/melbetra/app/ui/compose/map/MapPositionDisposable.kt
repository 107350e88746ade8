/*
 * Detaches a location indicator position listener from the map view's location component when the
 * owning Compose effect is disposed.
 */
package no.melbetra.app.ui.compose.map

import androidx.compose.runtime.DisposableEffectResult
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.mapbox.maps.plugin.locationcomponent.location

class MapPositionDisposable(
    private val mapView: MapView,
    private val positionChangedListener: OnIndicatorPositionChangedListener
) : DisposableEffectResult {

    /**
     * Expression body, so the result of the removal call is returned.
     */
    override fun dispose() =
        mapView.location.removeOnIndicatorPositionChangedListener(positionChangedListener)
}
