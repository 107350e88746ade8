// Stand-in for the Mapbox Maps SDK v11 logo plugin (not served; see com.mapbox.maps.MapView).
package com.mapbox.maps.plugin.logo

import android.view.Gravity
import com.mapbox.maps.plugin.OrnamentPlugin
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

class LogoPlugin internal constructor() : OrnamentPlugin(Gravity.BOTTOM or Gravity.START)

val MapPluginProviderDelegate.logo: LogoPlugin get() = getPlugin(Plugin.LOGO)!!

object LogoUtils {
    fun getLogo(delegate: MapPluginProviderDelegate) = delegate.logo
}
