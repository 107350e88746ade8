// Stand-in for the Mapbox Maps SDK v11 scale bar plugin (not served; see com.mapbox.maps.MapView).
package com.mapbox.maps.plugin.scalebar

import android.view.Gravity
import com.mapbox.maps.plugin.OrnamentPlugin
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

class ScaleBarPlugin internal constructor() : OrnamentPlugin(Gravity.TOP or Gravity.START)

val MapPluginProviderDelegate.scalebar: ScaleBarPlugin get() = getPlugin(Plugin.SCALEBAR)!!

val MapPluginProviderDelegate.scaleBar: ScaleBarPlugin get() = scalebar

object ScaleBarUtils {
    fun getScaleBar(delegate: MapPluginProviderDelegate) = delegate.scalebar
}
