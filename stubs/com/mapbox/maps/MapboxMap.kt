// Stand-in for the Mapbox Maps SDK v11 MapboxMap (not served; see MapView.kt). It keeps the camera,
// the loaded Style and the listeners, and projects with plain Web Mercator over the view's size
// (512-pixel world tiles; bearing and pitch are stored but not applied). Camera moves and style loads
// take effect at once and are followed by one map-idle event posted to the main thread. Rendered-
// feature queries answer from the features put into the style's sources (see Source.features), for
// the visible layers within their zoom range; with none, the answer is an empty list.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.GeometryCollection
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.geojson.CoordinateContainer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.plugin.delegates.listeners.OnMapIdleListener
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.turf.TurfJoins
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

class MapboxMap internal constructor(private val view: MapView) {

    var cameraState = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
        private set
    private var bounds = CameraBoundsOptions(null, MIN_ZOOM, MAX_ZOOM)

    /** The loaded style; null until the first loadStyle. */
    @get:JvmName("style")
    var style: Style? = null
        private set
    private val styleCallbacks = mutableListOf<(Style) -> Unit>()
    private var prefetchZoomDelta = 4

    internal val idleListeners = CopyOnWriteArrayList<OnMapIdleListener>()
    internal val clickListeners = CopyOnWriteArrayList<OnMapClickListener>()
    internal val longClickListeners = CopyOnWriteArrayList<OnMapLongClickListener>()
    internal val moveListeners = CopyOnWriteArrayList<OnMoveListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var idlePending = false
    internal var destroyed = false

    // ---- style ----

    /** Replaces the style: the old one becomes invalid, and the new one starts empty. */
    fun loadStyle(style: String, onStyleLoaded: ((Style) -> Unit)? = null) {
        if (destroyed) return
        this.style?.valid = false
        val loaded = Style(style)
        this.style = loaded
        onStyleLoaded?.invoke(loaded)
        styleCallbacks.toList().also { styleCallbacks.clear() }.forEach { it(loaded) }
        scheduleIdle()
    }

    /** Runs now when a style is loaded, else once one is. */
    fun getStyle(onStyleLoaded: (Style) -> Unit) {
        val current = style
        if (current != null) onStyleLoaded(current) else styleCallbacks += onStyleLoaded
    }

    fun getStyle(): Style? = style

    fun isValid() = !destroyed

    fun setPrefetchZoomDelta(delta: Int) {
        prefetchZoomDelta = delta
    }

    // ---- camera ----

    fun setCamera(options: CameraOptions) {
        val c = cameraState
        val zoom = (options.zoom ?: c.zoom).coerceIn(bounds.minZoom ?: MIN_ZOOM, bounds.maxZoom ?: MAX_ZOOM)
        var center = options.center ?: c.center
        bounds.bounds?.let {
            center = Point.fromLngLat(
                center.longitude().coerceIn(it.west(), it.east()),
                center.latitude().coerceIn(it.south(), it.north())
            )
        }
        cameraState = CameraState(center, options.padding ?: c.padding, zoom, options.bearing ?: c.bearing,
            options.pitch ?: c.pitch)
        if (cameraState != c) {
            view.onCameraChanged()
            scheduleIdle()
        }
    }

    fun setBounds(options: CameraBoundsOptions) {
        bounds = CameraBoundsOptions(options.bounds, options.minZoom ?: MIN_ZOOM, options.maxZoom ?: MAX_ZOOM)
        setCamera(cameraState.toCameraOptions())
    }

    fun pixelForCoordinate(coordinate: Point) = pixelFor(coordinate, cameraState.center, cameraState.zoom)

    fun coordinateForPixel(pixel: ScreenCoordinate) = coordinateFor(pixel, cameraState.center, cameraState.zoom)

    /** The area the view would show with the given camera (unset fields from the current one). */
    fun coordinateBoundsForCamera(camera: CameraOptions): CoordinateBounds {
        val center = camera.center ?: cameraState.center
        val zoom = camera.zoom ?: cameraState.zoom
        return CoordinateBounds(
            coordinateFor(ScreenCoordinate(0.0, view.height.toDouble()), center, zoom),
            coordinateFor(ScreenCoordinate(view.width.toDouble(), 0.0), center, zoom)
        )
    }

    /** The camera that fits the coordinates into the view less the padding. */
    fun cameraForCoordinates(
        coordinates: List<Point>,
        padding: EdgeInsets = EdgeInsets(0.0, 0.0, 0.0, 0.0),
        bearing: Double? = null,
        pitch: Double? = null,
    ): CameraOptions {
        if (coordinates.isEmpty()) return CameraOptions.Builder().build()
        val xs = coordinates.map { mercatorX(it.longitude()) }
        val ys = coordinates.map { mercatorY(it.latitude()) }
        val center = Point.fromLngLat(longitudeOf((xs.min() + xs.max()) / 2), latitudeOf((ys.min() + ys.max()) / 2))
        val width = view.width - padding.left - padding.right
        val height = view.height - padding.top - padding.bottom
        val scale = min(width / ((xs.max() - xs.min()) * TILE_SIZE), height / ((ys.max() - ys.min()) * TILE_SIZE))
        val zoom = log2(scale).let { if (it.isNaN()) MIN_ZOOM else it.coerceIn(MIN_ZOOM, MAX_ZOOM) }
        return CameraOptions(center, padding, zoom, bearing, pitch)
    }

    fun cameraForGeometry(
        geometry: Geometry,
        padding: EdgeInsets = EdgeInsets(0.0, 0.0, 0.0, 0.0),
        bearing: Double? = null,
        pitch: Double? = null,
    ) = cameraForCoordinates(pointsOf(geometry), padding, bearing, pitch)

    // ---- queries ----

    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryRenderedFeaturesCallback,
    ): Cancelable {
        val style = style
        if (style == null || !style.valid) {
            callback.run(Expected.error("The style is not loaded"))
            return Cancelable {}
        }
        val zoom = cameraState.zoom
        // Only layerIds are read from the options; any filter in them is ignored, unlike the SDK,
        // which leaves out features that the filter rejects. Each feature of the layer's source is
        // tested, whatever the layer's type.
        val found = style.layers.asReversed()
            .filter { layer ->
                (options.layerIds == null || layer.layerId in options.layerIds) &&
                    layer.visibility != Visibility.NONE &&
                    zoom >= (layer.minZoom ?: MIN_ZOOM) && zoom < (layer.maxZoom ?: Double.MAX_VALUE)
            }
            .flatMap { layer ->
                val source = layer.sourceId?.let { style.sources[it] } ?: return@flatMap emptyList()
                source.features.filter { isRenderedAt(it, geometry) }.map {
                    QueriedRenderedFeature(QueriedFeature(it, source.sourceId, layer.sourceLayer), listOf(layer.layerId))
                }
            }
        callback.run(Expected.value(found))
        return Cancelable {}
    }

    fun querySourceFeatures(sourceId: String, options: SourceQueryOptions, callback: QuerySourceFeaturesCallback): Cancelable {
        val source = style?.sources?.get(sourceId)
        if (source == null) {
            callback.run(Expected.error("Source $sourceId is not in the style"))
        } else {
            // Every feature put into the source is returned, with no filter applied and with only
            // the first source layer id attached to it; the SDK returns only features from loaded
            // tiles that pass the options' filter.
            callback.run(Expected.value(source.features.map { QueriedSourceFeature(QueriedFeature(it, sourceId, options.sourceLayerIds?.firstOrNull())) }))
        }
        return Cancelable {}
    }

    private fun isRenderedAt(feature: Feature, geometry: RenderedQueryGeometry): Boolean {
        val shape = feature.geometry() ?: return false
        val pixels = pointsOf(shape).map { pixelForCoordinate(it) }
        if (pixels.isEmpty()) return false
        // A box matches when it overlaps the bounding box of the feature's pixels, whereas the SDK
        // tests the rendered geometry. So a diagonal line or an L-shaped polygon can match a box
        // that misses its drawn shape.
        geometry.screenBox?.let { box ->
            return pixels.maxOf { it.x } >= box.min.x && pixels.minOf { it.x } <= box.max.x &&
                pixels.maxOf { it.y } >= box.min.y && pixels.minOf { it.y } <= box.max.y
        }
        val at = geometry.screenCoordinate ?: return false
        val point = coordinateForPixel(at)
        // For shapes other than polygons, a tap hits only within 12 pixels of a vertex, whereas
        // the SDK tests the drawn line. So a tap on the middle of a long line segment misses here.
        return when (shape) {
            is Polygon -> TurfJoins.inside(point, shape)
            is MultiPolygon -> TurfJoins.inside(point, shape)
            else -> pixels.any { (it.x - at.x) * (it.x - at.x) + (it.y - at.y) * (it.y - at.y) <= HIT_RADIUS * HIT_RADIUS }
        }
    }

    // ---- idle events ----

    fun addOnMapIdleListener(listener: OnMapIdleListener) {
        idleListeners += listener
    }

    fun removeOnMapIdleListener(listener: OnMapIdleListener) {
        idleListeners -= listener
    }

    internal fun scheduleIdle() {
        if (idlePending || destroyed) return
        idlePending = true
        mainHandler.post {
            idlePending = false
            if (!destroyed) {
                val event = MapIdleEventData(System.currentTimeMillis())
                idleListeners.forEach { it.onMapIdle(event) }
            }
        }
    }

    internal fun destroy() {
        destroyed = true
        style?.valid = false
        listOf(idleListeners, clickListeners, longClickListeners, moveListeners).forEach { it.clear() }
        styleCallbacks.clear()
    }

    // ---- projection ----

    private fun pixelFor(point: Point, center: Point, zoom: Double): ScreenCoordinate {
        // Points are placed around the view's middle whatever the camera's padding, whereas the
        // SDK shifts the drawn center into the area the padding leaves. pixelForCoordinate and
        // coordinateForPixel therefore differ from the SDK whenever padding is set.
        val world = TILE_SIZE * 2.0.pow(zoom)
        return ScreenCoordinate(
            (mercatorX(point.longitude()) - mercatorX(center.longitude())) * world + view.width / 2.0,
            (mercatorY(point.latitude()) - mercatorY(center.latitude())) * world + view.height / 2.0
        )
    }

    private fun coordinateFor(pixel: ScreenCoordinate, center: Point, zoom: Double): Point {
        val world = TILE_SIZE * 2.0.pow(zoom)
        return Point.fromLngLat(
            longitudeOf(mercatorX(center.longitude()) + (pixel.x - view.width / 2.0) / world),
            latitudeOf(mercatorY(center.latitude()) + (pixel.y - view.height / 2.0) / world)
        )
    }

    private companion object {
        const val TILE_SIZE = 512.0
        const val MIN_ZOOM = 0.0
        const val MAX_ZOOM = 22.0
        const val MAX_LATITUDE = 85.051128779806
        const val HIT_RADIUS = 12.0

        fun mercatorX(longitude: Double) = (longitude + 180.0) / 360.0

        fun mercatorY(latitude: Double): Double {
            val phi = Math.toRadians(latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE))
            return (1.0 - ln(tan(phi) + 1.0 / cos(phi)) / PI) / 2.0
        }

        fun longitudeOf(x: Double) = x * 360.0 - 180.0

        fun latitudeOf(y: Double) = Math.toDegrees(atan(sinh(PI * (1.0 - 2.0 * max(0.0, min(1.0, y))))))

        fun pointsOf(geometry: Geometry): List<Point> = when (geometry) {
            is Point -> listOf(geometry)
            is GeometryCollection -> geometry.geometries().flatMap { pointsOf(it) }
            is CoordinateContainer<*> -> flatten(geometry.coordinates())
            else -> emptyList()
        }

        fun flatten(value: Any?): List<Point> = when (value) {
            is Point -> listOf(value)
            is List<*> -> value.flatMap { flatten(it) }
            else -> emptyList()
        }
    }
}
