// Stand-in for the Mapbox Maps SDK v11 style-layer extension (not served; see
// com.mapbox.maps.MapView): a layer records the properties set on it; nothing is drawn.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

abstract class Layer {
    abstract val layerId: String
    open val sourceId: String? get() = null

    /** Property name (style-spec spelling) to the value or Expression set. */
    val properties = LinkedHashMap<String, Any>()

    abstract fun getType(): String

    val sourceLayer: String? get() = properties["source-layer"] as? String
    fun sourceLayer(sourceLayer: String) = apply { properties["source-layer"] = sourceLayer }

    val visibility: Visibility? get() = properties["visibility"] as? Visibility
    fun visibility(visibility: Visibility) = apply { properties["visibility"] = visibility }

    val minZoom: Double? get() = properties["minzoom"] as? Double
    fun minZoom(minZoom: Double) = apply { properties["minzoom"] = minZoom }

    val maxZoom: Double? get() = properties["maxzoom"] as? Double
    fun maxZoom(maxZoom: Double) = apply { properties["maxzoom"] = maxZoom }

    val filter: Expression? get() = properties["filter"] as? Expression
    fun filter(filter: Expression) = apply { properties["filter"] = filter }

    override fun toString() = "${getType()}Layer($layerId, $properties)"
}

fun Style.getLayer(layerId: String): Layer? = layers.firstOrNull { it.layerId == layerId }

inline fun <reified T : Layer> Style.getLayerAs(layerId: String): T? = getLayer(layerId) as? T

fun Style.addLayer(layer: Layer) = insertLayer(layer, null)

fun Style.addLayerBelow(layer: Layer, below: String?) = insertLayer(layer, below)
