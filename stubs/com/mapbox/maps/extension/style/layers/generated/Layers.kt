// Stand-in for the Mapbox Maps SDK v11 generated layer types (not served; see
// com.mapbox.maps.MapView): the setters record their values under the style-spec names.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement

class FillLayer(override val layerId: String, override val sourceId: String) : Layer() {
    override fun getType() = "fill"
    /**
     * Here and in the other Int colour setters of this file, the raw colour Int is recorded; the
     * SDK turns a colour Int into an rgba colour expression before setting it.
     */
    fun fillColor(color: Int) = apply { properties["fill-color"] = color }
    fun fillColor(color: Expression) = apply { properties["fill-color"] = color }
    val fillOpacity: Double? get() = properties["fill-opacity"] as? Double
    fun fillOpacity(opacity: Double) = apply { properties["fill-opacity"] = opacity }
    fun fillOpacity(opacity: Expression) = apply { properties["fill-opacity"] = opacity }
    fun fillPattern(imageId: String) = apply { properties["fill-pattern"] = imageId }
}

class LineLayer(override val layerId: String, override val sourceId: String) : Layer() {
    override fun getType() = "line"
    fun lineColor(color: Int) = apply { properties["line-color"] = color }
    fun lineColor(color: Expression) = apply { properties["line-color"] = color }
    fun lineOpacity(opacity: Double) = apply { properties["line-opacity"] = opacity }
    fun lineOpacity(opacity: Expression) = apply { properties["line-opacity"] = opacity }
    fun lineWidth(width: Double) = apply { properties["line-width"] = width }
    fun lineWidth(width: Expression) = apply { properties["line-width"] = width }
    fun lineBlur(blur: Double) = apply { properties["line-blur"] = blur }
    fun lineCap(cap: LineCap) = apply { properties["line-cap"] = cap }
    fun lineJoin(join: LineJoin) = apply { properties["line-join"] = join }
}

class CircleLayer(override val layerId: String, override val sourceId: String) : Layer() {
    override fun getType() = "circle"
    fun circleColor(color: Int) = apply { properties["circle-color"] = color }
    fun circleOpacity(opacity: Double) = apply { properties["circle-opacity"] = opacity }
    fun circleRadius(radius: Double) = apply { properties["circle-radius"] = radius }
}

class SymbolLayer(override val layerId: String, override val sourceId: String) : Layer() {
    override fun getType() = "symbol"
    fun symbolPlacement(placement: SymbolPlacement) = apply { properties["symbol-placement"] = placement }
    fun iconImage(imageId: String) = apply { properties["icon-image"] = imageId }
    fun iconAllowOverlap(allow: Boolean) = apply { properties["icon-allow-overlap"] = allow }
    fun iconAnchor(anchor: IconAnchor) = apply { properties["icon-anchor"] = anchor }
    fun iconColor(color: Int) = apply { properties["icon-color"] = color }
    val iconOpacity: Double? get() = properties["icon-opacity"] as? Double
    fun iconOpacity(opacity: Double) = apply { properties["icon-opacity"] = opacity }
    fun textAllowOverlap(allow: Boolean) = apply { properties["text-allow-overlap"] = allow }
    fun textColor(color: Int) = apply { properties["text-color"] = color }
    fun textSize(size: Double) = apply { properties["text-size"] = size }
    fun textSize(size: Expression) = apply { properties["text-size"] = size }
    fun textField(field: String) = apply { properties["text-field"] = field }
    fun textOffset(offset: List<Double>) = apply { properties["text-offset"] = offset }
}

class RasterLayer(override val layerId: String, override val sourceId: String) : Layer() {
    override fun getType() = "raster"
    fun rasterOpacity(opacity: Double) = apply { properties["raster-opacity"] = opacity }
}

fun rasterLayer(layerId: String, sourceId: String, block: RasterLayer.() -> Unit) =
    RasterLayer(layerId, sourceId).apply(block)
