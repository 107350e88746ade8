/*
 * Suspends while the scroll goes back to the top, and only after that removes the idle listener
 * from the map.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.ScrollState
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.delegates.listeners.OnMapIdleListener

suspend fun ScrollAndRemoveMapIdleListener(
    scrollState: ScrollState,
    mapView: MapView,
    listener: OnMapIdleListener,
) {
    scrollState.scrollTo(0)
    mapView.getMapboxMap().removeOnMapIdleListener(listener)
}
