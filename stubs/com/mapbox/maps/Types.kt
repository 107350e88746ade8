// Stand-in for the value types of the Mapbox Maps SDK v11 (not served by Maven Central here): camera,
// screen and query types, map options. Plain records; see MapView.kt for why the map is a stand-in.
package com.mapbox.maps

import android.content.Context
import android.graphics.Bitmap
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.expressions.generated.Expression

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

data class ScreenCoordinate(val x: Double, val y: Double)

data class ScreenBox(val min: ScreenCoordinate, val max: ScreenCoordinate)

data class CoordinateBounds(val southwest: Point, val northeast: Point) {
    fun south() = southwest.latitude()
    fun west() = southwest.longitude()
    fun north() = northeast.latitude()
    fun east() = northeast.longitude()
}

data class CameraOptions(
    val center: Point?,
    val padding: EdgeInsets?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?,
) {
    fun toBuilder() = Builder().center(center).padding(padding).zoom(zoom).bearing(bearing).pitch(pitch)

    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null
        fun center(center: Point?) = apply { this.center = center }
        fun padding(padding: EdgeInsets?) = apply { this.padding = padding }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }
        fun pitch(pitch: Double?) = apply { this.pitch = pitch }
        fun build() = CameraOptions(center, padding, zoom, bearing, pitch)
    }
}

data class CameraState(
    val center: Point,
    val padding: EdgeInsets,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double,
)

fun CameraState.toCameraOptions() = CameraOptions(center, padding, zoom, bearing, pitch)

/** Zoom limits and an optional area the camera centre must stay within. */
data class CameraBoundsOptions(val bounds: CoordinateBounds?, val minZoom: Double?, val maxZoom: Double?) {
    class Builder {
        private var bounds: CoordinateBounds? = null
        private var minZoom: Double? = null
        private var maxZoom: Double? = null
        fun bounds(bounds: CoordinateBounds?) = apply { this.bounds = bounds }
        fun minZoom(minZoom: Double?) = apply { this.minZoom = minZoom }
        fun maxZoom(maxZoom: Double?) = apply { this.maxZoom = maxZoom }
        fun build() = CameraBoundsOptions(bounds, minZoom, maxZoom)
    }
}

/** pixelRatio is the screen density the map was set up for. */
data class MapOptions(val pixelRatio: Float) {
    class Builder {
        private var pixelRatio = 1f
        fun pixelRatio(pixelRatio: Float) = apply { this.pixelRatio = pixelRatio }
        fun build() = MapOptions(pixelRatio)
    }
}

fun MapOptions.Builder.applyDefaultParams(context: Context) =
    pixelRatio(context.resources.displayMetrics.density)

class MapInitOptions(
    val context: Context,
    val mapOptions: MapOptions = MapOptions.Builder().applyDefaultParams(context).build(),
    val styleUri: String? = Style.STANDARD,
)

class ImageHolder private constructor(val bitmap: Bitmap) {
    companion object {
        /**
         * Only a bitmap can be wrapped here; the SDK's ImageHolder can also be made from a
         * drawable resource id.
         */
        fun from(bitmap: Bitmap) = ImageHolder(bitmap)
    }
}

/**
 * Only TILE_BORDERS exists in this stub; the SDK's MapViewDebugOptions has further debug overlays
 * besides tile borders.
 */
enum class MapViewDebugOptions { TILE_BORDERS }

/** Where to look for rendered features: one pixel, or a box of pixels. */
class RenderedQueryGeometry private constructor(val screenCoordinate: ScreenCoordinate?, val screenBox: ScreenBox?) {
    /**
     * Only a single pixel or a box can be queried here; the SDK's RenderedQueryGeometry also takes
     * a list of screen coordinates.
     */
    constructor(screenCoordinate: ScreenCoordinate) : this(screenCoordinate, null)
    constructor(screenBox: ScreenBox) : this(null, screenBox)
}

/** Null layerIds queries every layer. The filter is kept but not evaluated. */
data class RenderedQueryOptions(val layerIds: List<String>?, val filter: Expression?)

data class SourceQueryOptions(val sourceLayerIds: List<String>?, val filter: Expression)

data class QueriedFeature(val feature: Feature, val source: String, val sourceLayer: String?)

data class QueriedRenderedFeature(val queriedFeature: QueriedFeature, val layers: List<String>)

data class QueriedSourceFeature(val queriedFeature: QueriedFeature)

data class StyleObjectInfo(val id: String, val type: String)

/** When the map went idle, in milliseconds since the epoch. */
data class MapIdleEventData(val timestamp: Long)

enum class ViewAnnotationAnchor { CENTER, TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

data class ViewAnnotationAnchorConfig(val anchor: ViewAnnotationAnchor, val offsetX: Double, val offsetY: Double) {
    class Builder {
        private var anchor = ViewAnnotationAnchor.CENTER
        private var offsetX = 0.0
        private var offsetY = 0.0
        fun anchor(anchor: ViewAnnotationAnchor) = apply { this.anchor = anchor }
        fun offsetX(offsetX: Double) = apply { this.offsetX = offsetX }
        fun offsetY(offsetY: Double) = apply { this.offsetY = offsetY }
        fun build() = ViewAnnotationAnchorConfig(anchor, offsetX, offsetY)
    }
}

/** geometry is set through the extension in com.mapbox.maps.viewannotation. */
data class ViewAnnotationOptions(val geometry: com.mapbox.geojson.Geometry?, val variableAnchors: List<ViewAnnotationAnchorConfig>) {
    class Builder {
        internal var geometry: com.mapbox.geojson.Geometry? = null
        private var variableAnchors = listOf(ViewAnnotationAnchorConfig.Builder().build())
        fun variableAnchors(anchors: List<ViewAnnotationAnchorConfig>) = apply { variableAnchors = anchors }
        fun build() = ViewAnnotationOptions(geometry, variableAnchors)
    }
}
