// Stand-in for the Mapbox Maps SDK v11 location component (not served; see com.mapbox.maps.MapView).
// It keeps the puck settings and the position listeners; the render-less map has no location
// provider, so no puck positions are reported.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.PuckBearing
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import java.util.concurrent.CopyOnWriteArraySet

fun interface OnIndicatorPositionChangedListener {
    fun onIndicatorPositionChanged(point: Point)
}

class LocationComponentPlugin internal constructor() {
    var enabled = false
    var puckBearingEnabled = false
    var puckBearing = PuckBearing.HEADING
    private val positionListeners = CopyOnWriteArraySet<OnIndicatorPositionChangedListener>()

    fun updateSettings(block: LocationComponentPlugin.() -> Unit) = block()

    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        positionListeners += listener
    }

    fun removeOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        positionListeners -= listener
    }
}

val MapPluginProviderDelegate.location: LocationComponentPlugin get() = getPlugin(Plugin.LOCATION)!!

object LocationComponentUtils {
    fun getLocationComponent(delegate: MapPluginProviderDelegate) = delegate.location
}
