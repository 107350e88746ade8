// Stand-in for the Mapbox Maps SDK v11 annotation plugin (not served; see com.mapbox.maps.MapView): it
// holds the annotation managers of a MapView and passes map taps to them, topmost manager first.
package com.mapbox.maps.plugin.annotation

import com.google.gson.JsonElement
import com.mapbox.geojson.Geometry
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

abstract class Annotation<T : Geometry>(val id: Long, var geometry: T) {
    var isDraggable = false
    var data: JsonElement? = null
}

class AnnotationPlugin internal constructor(internal val mapView: MapView) {
    internal val managers = mutableListOf<PointAnnotationManager>()

    fun removeAnnotationManager(manager: PointAnnotationManager) {
        manager.onDestroy()
    }

    /** True when an annotation click listener took the tap. */
    internal fun onClick(pixel: ScreenCoordinate) = managers.asReversed().toList().any { it.onClick(pixel) }

    internal fun onDestroy() = managers.toList().forEach { it.onDestroy() }
}

val MapPluginProviderDelegate.annotations: AnnotationPlugin get() = getPlugin(Plugin.ANNOTATION)!!
