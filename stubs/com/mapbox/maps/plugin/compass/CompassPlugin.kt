// Stand-in for the Mapbox Maps SDK v11 compass plugin (not served; see com.mapbox.maps.MapView).
package com.mapbox.maps.plugin.compass

import android.view.Gravity
import com.mapbox.maps.plugin.OrnamentPlugin
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

class CompassPlugin internal constructor() : OrnamentPlugin(Gravity.TOP or Gravity.END)

val MapPluginProviderDelegate.compass: CompassPlugin get() = getPlugin(Plugin.COMPASS)!!

object CompassUtils {
    fun getCompass(delegate: MapPluginProviderDelegate) = delegate.compass
}
