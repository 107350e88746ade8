/*
 * Removes the map's move and long-click listeners and tells the view model that the map is gone,
 * once the Compose effect that returned this object is disposed.
 */
package no.melbetra.app.ui.compose.map

import androidx.compose.runtime.DisposableEffectResult
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.removeOnMapLongClickListener
import com.mapbox.maps.plugin.gestures.removeOnMoveListener

class MapListenersDisposable(
    private val mapboxMap: MapboxMap,
    private val moveListener: OnMoveListener,
    private val longClickListener: OnMapLongClickListener,
    private val viewModel: MapViewModel
) : DisposableEffectResult {
    /**
     * Both listeners are detached before onMapDispose is called.
     */
    override fun dispose() {
        mapboxMap.removeOnMoveListener(moveListener)
        mapboxMap.removeOnMapLongClickListener(longClickListener)
        viewModel.onMapDispose()
    }
}
