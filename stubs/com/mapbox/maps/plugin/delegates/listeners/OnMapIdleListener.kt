// Stand-in for the Mapbox Maps SDK v11 map-idle listener (not served; see com.mapbox.maps.MapView).
package com.mapbox.maps.plugin.delegates.listeners

import com.mapbox.maps.MapIdleEventData

fun interface OnMapIdleListener {
    fun onMapIdle(eventData: MapIdleEventData)
}
