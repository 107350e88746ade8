// Stand-in for the Mapbox Maps SDK's App Startup initializer (the SDK is not served). The maps
// stand-in draws nothing and loads no native library, so there is nothing to prepare here.
package com.mapbox.maps.loader

import android.content.Context
import androidx.startup.Initializer

class MapboxMapsInitializer : Initializer<Unit> {
    override fun create(context: Context) = Unit

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
