// Stand-in for the Mapbox Maps SDK v11 attribution plugin (not served; see com.mapbox.maps.MapView):
// its settings, the app's dialog manager (told to stop when the MapView stops) and the telemetry
// choice. The render-less map shows no attribution button, so nothing opens the dialog.
package com.mapbox.maps.plugin.attribution

import android.graphics.Color
import android.view.Gravity
import com.mapbox.maps.plugin.OrnamentPlugin
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.delegates.MapAttributionDelegate
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import com.mapbox.maps.plugin.delegates.MapTelemetry

interface AttributionDialogManager {
    fun showAttribution(mapAttributionDelegate: MapAttributionDelegate)
    fun onStop()
}

class AttributionPlugin internal constructor() : OrnamentPlugin(Gravity.BOTTOM or Gravity.START) {
    var iconColor = Color.BLUE
    private var dialogManager: AttributionDialogManager? = null
    private var telemetryEnabled = false

    val mapAttributionDelegate: MapAttributionDelegate = object : MapAttributionDelegate {
        private val telemetry = object : MapTelemetry {
            override fun setUserTelemetryRequestState(enabled: Boolean) {
                telemetryEnabled = enabled
            }
        }
        override fun telemetry() = telemetry
    }

    fun setCustomAttributionDialogManager(manager: AttributionDialogManager) {
        dialogManager = manager
    }

    internal fun onStop() {
        dialogManager?.onStop()
    }
}

val MapPluginProviderDelegate.attribution: AttributionPlugin get() = getPlugin(Plugin.ATTRIBUTION)!!

object AttributionUtils {
    fun getAttribution(delegate: MapPluginProviderDelegate) = delegate.attribution
}
