// Stand-in for the Mapbox Maps SDK v11 Style (not served; see MapView.kt): a loaded style that
// records its layers (bottom to top), sources and images. Nothing is fetched from the style URI, so
// a style starts empty; the layer and source extensions in com.mapbox.maps.extension.style add to it.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

class Style internal constructor(val styleURI: String) {
    internal val layers = mutableListOf<Layer>()
    internal val sources = LinkedHashMap<String, Source>()
    private val images = HashMap<String, Bitmap>()
    private val sdfImages = HashSet<String>()
    internal var valid = true

    /** False once another style replaced this one or the map was destroyed. */
    fun isValid() = valid

    val styleLayers: List<StyleObjectInfo> get() = layers.map { StyleObjectInfo(it.layerId, it.getType()) }

    fun styleLayerExists(layerId: String) = layers.any { it.layerId == layerId }

    fun removeStyleLayer(layerId: String) = layers.removeAll { it.layerId == layerId }

    /** Puts the layer directly under belowLayerId, or on top when that layer is not in the style. */
    internal fun insertLayer(layer: Layer, belowLayerId: String?) {
        require(!styleLayerExists(layer.layerId)) { "Layer ${layer.layerId} already exists" }
        val below = layers.indexOfFirst { it.layerId == belowLayerId }
        if (below >= 0) layers.add(below, layer) else layers.add(layer)
    }

    internal fun putSource(source: Source) {
        require(source.sourceId !in sources) { "Source ${source.sourceId} already exists" }
        sources[source.sourceId] = source
    }

    /** sdf marks an image that layers may tint. */
    fun addImage(imageId: String, bitmap: Bitmap, sdf: Boolean = false) {
        images[imageId] = bitmap
        if (sdf) sdfImages += imageId else sdfImages -= imageId
    }

    fun getStyleImage(imageId: String): Bitmap? = images[imageId]

    override fun toString() = "Style($styleURI)"

    companion object {
        const val STANDARD = "mapbox://styles/mapbox/standard"
        const val SATELLITE = "mapbox://styles/mapbox/satellite-v9"
    }
}
