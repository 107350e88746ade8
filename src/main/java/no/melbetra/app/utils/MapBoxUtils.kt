/*
 * Helpers for a Mapbox map: it loads styles and drawable images, places and moves draggable pin
 * annotations, flies the camera, and builds style layers from MapLayer descriptions. loadLayer
 * first adds a vector source named after the layer id, then creates a fill, line, circle or symbol
 * layer. addLayerToStyle inserts it, loading any layerâbelow from the supplied list first so that
 * ordering works. toggleLayer shows or hides a layer and its children, loading the layer on
 * demand. It switches permanent layers by opacity and other layers by visibility. The suspend
 * helpers poll the camera every 100 ms to tell when it has stopped. requestViewportIdle uses the
 * shared cameraLocked flag so that one idle request waits at a time.
 */
package no.melbetra.app.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.getLayerAs
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.VectorSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationDragListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.viewport.ViewportStatus
import com.mapbox.maps.plugin.viewport.ViewportStatusObserver
import com.mapbox.maps.plugin.viewport.data.ViewportStatusChangeReason
import com.mapbox.maps.plugin.viewport.viewport

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.ui.compose.map.MapConstants
import no.melbetra.app.ui.compose.map.MapLayer
import no.melbetra.app.utils.exts.bitmapFromDrawableRes
import no.melbetra.app.utils.log.LogUtils

/**
 * Extension method to use when instantiating [EdgeInsets] with same value left, right, top and bottom. If you want
 * different values for each property, instantiate the edge insets using [EdgeInsets] class.
 *
 * @param inset represents the Double value for left, right, top and bottom of the padding of the box.
 * @return [EdgeInsets] which has the same values for each property.
 */
fun EdgeInsets(inset: Double) = EdgeInsets(inset, inset, inset, inset)

/**
 * Registers a drawable as a style image only when its id is not already present. The id defaults
 * to the resource id as text, which is the same form setPin uses for its icon image. If the
 * drawable cannot be turned into a bitmap, nothing is added.
 */
fun Style.addImage(@DrawableRes resourceId: Int, sdf: Boolean = true, imageId: String? = null) {
    val id = imageId ?: resourceId.toString()
    if (this.getStyleImage(id) == null) {
        val ctx = MelbeTraApplication.instance.applicationContext
        val bm = ctx.bitmapFromDrawableRes(resourceId)
        if (bm != null)
            // Resolves to Style's own addImage overload taking a String id, not back to this
            // extension.
            this.addImage(id, bm, sdf)
    }
}

fun MapboxMap.loadMelbetraStyleUri(styleId: String, onStyleLoaded: (Style) -> Unit) {
    // A bare style id is appended to the fixed owner's style path; a value that already starts
    // with the styles scheme is loaded as given.
    val styleUri = if (!styleId.startsWith("mapbox://styles/")) "mapbox://styles/map-owner/$styleId" else styleId
    this.loadStyle(styleUri, onStyleLoaded)
}

/**
 * Process-wide slot for the one drag listener setPin keeps registered; it is shared by every map
 * and manager that calls setPin.
 */
var dragListener: OnPointAnnotationDragListener? = null

/**
 * Creates one point annotation and returns it, or returns null for a null point without touching
 * the manager.
 */
fun MapView.setPin(annotationManager: PointAnnotationManager, point: Point?
                   , flyTo: Boolean = false, zoom: Double = 11.0
                   , deletePrevious: Boolean = true
                   , @DrawableRes drawable: Int = R.drawable.marker_map
                   , draggable: Boolean = false
                   , onPinDragged: (Point) -> Unit = { _ ->}): PointAnnotation?
{
    if (point == null) return null

    // deleteAll removes every annotation in this manager, not only earlier pins.
    if (deletePrevious)
        annotationManager.deleteAll()

    // Set options for the resulting symbol layer.
    val pointAnnotationOptions: PointAnnotationOptions = PointAnnotationOptions()
            // Define a geographic coordinate.
            .withPoint(point)
            .withIconImage(drawable.toString())
            .withIconSize(if(draggable) 1.2 else 1.0)
            .withIconOffset(listOf(0.0, -15.0))
            .withDraggable(draggable)

    // The icon image id is the drawable id as text, so the style needs an image registered under
    // that id for the pin to show.
    val pinAnnotation = annotationManager.create(pointAnnotationOptions)

    // Starts the camera flight after the pin is created and returns at once; it does not wait for
    // the flight to end.
    if (flyTo)
        mapboxMap.flyTo(point, zoom)

    // A non-draggable call leaves any earlier drag listener registered.
    if (draggable) {
        // Only one drag listener is kept registered at a time
        if (dragListener != null) {
            // Removal is made on the manager passed to this call, whichever manager the old
            // listener was added to.
            annotationManager.removeDragListener(dragListener!!)
            dragListener = null
        }

        dragListener = object : OnPointAnnotationDragListener {
            override fun onAnnotationDragStarted(annotation: Annotation<*>) {
                LogUtils.LOGD("MapView", "Drag started")
            }

            override fun onAnnotationDrag(annotation: Annotation<*>) {
                LogUtils.LOGD("MapView", "Dragging")
            }

            // onPinDragged receives only the final position, once the drag ends; the intermediate
            // drag events are only logged.
            override fun onAnnotationDragFinished(annotation: Annotation<*>) {
                LogUtils.LOGD("MapView", "Drag finished")
                if (annotation is PointAnnotation)
                    onPinDragged(annotation.point)
            }
        }

        annotationManager.addDragListener(dragListener!!)
    }

    return pinAnnotation
}

/**
 * Does nothing when either the pin or the manager is null.
 */
fun removePin(annotationManager: PointAnnotationManager?, pointAnnotation: PointAnnotation?) {
    if (pointAnnotation != null) {
        annotationManager?.delete(pointAnnotation)
    }
}

/**
 * Pushes changes already made on pointAnnotation to the manager. The camera flight depends only on
 * the pin being non-null, so it still runs when the manager is null.
 */
fun MapView.updatePin(annotationManager: PointAnnotationManager?, pointAnnotation: PointAnnotation?
                      , flyTo: Boolean = false, zoom: Double = 11.0)
{
    if (pointAnnotation != null) {
        annotationManager?.update(pointAnnotation)
        if (flyTo)
            mapboxMap.flyTo(pointAnnotation.point, zoom)
    }
}

/**
 * Camera flight to a point with a 700 ms default duration; a null point does nothing and the
 * callback never runs.
 */
fun MapboxMap.flyTo(point: Point?, zoom: Double = 11.0, duration: Long = 700, onAnimationComplete: (() -> Unit)? = null) {
    if (point == null) return

    this.flyTo(
            CameraOptions.Builder()
                    .center(point)
                    .zoom(zoom)
                    .build(),
            MapAnimationOptions.mapAnimationOptions {
                duration(duration)
                // Runs when the flight ends, once the camera has arrived.
                animatorListener(object : AnimatorListenerAdapter() {
                    // Android's Animator also calls onAnimationEnd after a cancel, so
                    // onAnimationComplete runs when a flight is interrupted too.
                    override fun onAnimationEnd(animation: Animator) {
                        onAnimationComplete?.invoke()
                    }
                })
            }
    )
}

/**
 * Inclusive on all four edges: with south 59 and north 60, a latitude of exactly 60 is inside.
 */
fun CoordinateBounds.contains(point: Point): Boolean {
    val lat = point.latitude()
    val lng = point.longitude()

    return lat >= this.south() && lat <= this.north() &&
            lng >= this.west() && lng <= this.east()
}

class MapBoxUtils {
    companion object {

        val TAG = MapBoxUtils::class.java.simpleName

        /**
         * Set while requestViewportIdle waits for the viewport to go idle; shared by every caller
         * in the process.
         */
        private var cameraLocked = false

        /**
         * Suspends until two camera samples taken 100 ms apart are equal and, when layerId is
         * given, that layer exists in a valid style; then it calls onStable and resumes. An
         * unmoving camera passes at the first sample, after about 100 ms.
         */
        suspend fun waitForStableCameraPosition(
            mapboxMap: MapboxMap,
            layerId: String? = null,
            onStable: () -> Unit,
        ) {
            suspendCancellableCoroutine { continuation ->
                val job = CoroutineScope(Dispatchers.Main).launch {
                    var previousCameraState = mapboxMap.cameraState
                    // Without a layerId, only camera stability is required.
                    var isStable = layerId == null
                    while (isActive) {
                        delay(100)
                        val currentCameraState = mapboxMap.cameraState
                        val bearingEqual = previousCameraState.bearing == currentCameraState.bearing
                        val pitchEqual = previousCameraState.pitch == currentCameraState.pitch
                        val zoomEqual = previousCameraState.zoom == currentCameraState.zoom
                        val centerEqual = previousCameraState.center == currentCameraState.center
                        val cameraStable = bearingEqual && pitchEqual && zoomEqual && centerEqual

                        // Once the layer check has passed it is not repeated, even if the layer is
                        // later removed.
                        if (!isStable && layerId != null) {
                            val style = mapboxMap.getStyle()
                            // Without a style the layer check is skipped
                            val layer = if (style != null) style.isValid() && style.getLayer(layerId) != null else null
                            // With no style the check counts as passed. A style that exists but is
                            // invalid, or lacks the layer, keeps the wait going.
                            isStable = layer ?: true
                        }

                        // onStable runs before the caller resumes, and only while the continuation
                        // is still active.
                        if (cameraStable && isStable) {
                            if (continuation.isActive) {
                                onStable.invoke()
                                continuation.resume(Unit)
                            }
                            break
                        }
                        previousCameraState = currentCameraState
                    }
                }
                // Cancelling the caller stops the polling loop.
                continuation.invokeOnCancellation {
                    job.cancel()
                }
            }
        }

        /**
         * Starts a camera flight, 1500 ms by default, and suspends until the camera sampling in
         * waitForStableCameraPosition sees it stop, not until the animation reports its end.
         */
        suspend fun flyTo(
            map: MapboxMap,
            cameraOptions: CameraOptions,
            animationOptions: MapAnimationOptions? = null,
            onCompleted: (() -> Unit)? = null
        ) {
            suspendCancellableCoroutine { continuation ->
                val defaultAnimationOptions = MapAnimationOptions.Builder()
                    .duration(1500)
                    .build()

                val cancelable = map.flyTo(
                    cameraOptions,
                    animationOptions ?: defaultAnimationOptions
                )

                val job = CoroutineScope(Dispatchers.Main).launch {
                    // No layerId is passed, so only the camera state decides when the flight is
                    // over.
                    waitForStableCameraPosition(map) {
                        if (continuation.isActive) {
                            // onCompleted runs before the suspended caller resumes.
                            onCompleted?.invoke()
                            continuation.resume(Unit)
                        }
                    }
                }

                // Cancellation stops both the running flight and the polling job.
                continuation.invokeOnCancellation {
                    cancelable.cancel()
                    job.cancel()
                }
            }
        }

        /**
         * Returns null for a missing or invalid style or an unknown layer type. If a layer with
         * the id already exists, it is returned without being added again. Otherwise it returns
         * the new layer after adding it to the style.
         */
        fun loadLayer(
            style: Style?,
            layer: MapLayer,
            layers: List<MapLayer>
        ) : Layer? {
            var layerToAdd: Layer? = null
            if (style != null && style.isValid()) {

                // The vector source is added before any layer check, so an already loaded layer
                // still gets its source ensured. Every layer uses its own id as source id and
                // source-layer name.
                this.addStyleSource(style = style, sourceId = layer.id)

                val layerExists: Layer? = when (layer.layerType) {
                    // For line layers this finds the blurred layer, since that one carries the
                    // plain id.
                    MapConstants.Companion.LayerType.FILL_LAYER -> style.getLayerAs<FillLayer>(layer.id)
                    MapConstants.Companion.LayerType.LINE_LAYER -> style.getLayerAs<LineLayer>(layer.id)
                    MapConstants.Companion.LayerType.CIRCLE_LAYER -> style.getLayerAs<CircleLayer>(layer.id)
                    MapConstants.Companion.LayerType.SYMBOL_LAYER -> style.getLayerAs<SymbolLayer>(layer.id)
                    else -> null
                }
                if (layerExists == null) {
                    // Load layer
                    val visibility = when (layer.isVisible) {
                        // The initial visibility comes from the MapLayer's isVisible flag;
                        // toggleLayer later changes it on the style layer.
                        true -> Visibility.VISIBLE
                        false -> Visibility.NONE
                    }
                    // Create layer and add to style
                    when (layer.layerType) {
                        MapConstants.Companion.LayerType.FILL_LAYER -> {
                            val fillLayer = FillLayer(layerId = layer.id, sourceId = layer.id).apply {
                                this.sourceLayer(layer.id)
                                this.visibility(visibility)
                                // originalOpacity is only set here when toggleLayer has already
                                // recorded it, or when the MapLayer was created with a value.
                                layer.color?.let { this.fillColor(it) }
                                layer.originalOpacity?.let { this.fillOpacity(it) }

                                // The fill pattern image is registered under its resource id as
                                // text, and the fill pattern refers to the same text.
                                layer.fillPattern?.let { image ->
                                    this@Companion.addStyleImage(
                                        style = style,
                                        imageId = image.toString(),
                                        image = image
                                    )
                                    this.fillPattern(image.toString())
                                }

                                layer.minZoom?.let { minZoom ->
                                    this.minZoom(minZoom.toDouble())
                                }
                                layer.maxZoom?.let { maxZoom ->
                                    this.maxZoom(maxZoom.toDouble())
                                }
                            }
                            layerToAdd = fillLayer
                        }
                        MapConstants.Companion.LayerType.LINE_LAYER -> {
                            // Wide, nearly transparent line layer added before the visible line layer
                            val blurredLineLayer = LineLayer(layerId = layer.id, sourceId = layer.id).apply {
                                // Halo layer under the plain id, drawn at opacity 0.01. Its width
                                // interpolates linearly with zoom: 1 at zoom 10, 20 at zoom 12 and
                                // 80 at zoom 16, so zoom 14 gives 50.
                                this.sourceLayer(layer.id)
                                this.visibility(visibility)
                                layer.color?.let { this.lineColor(it) }
                                this.lineWidth(
                                    Expression.interpolate {
                                        linear()
                                        zoom()
                                        stop {
                                            literal(10.0)
                                            literal(1.0)
                                        }
                                        stop {
                                            literal(12.0)
                                            literal(20.0)
                                        }
                                        stop {
                                            literal(16.0)
                                            literal(80.0)
                                        }
                                    }
                                )
                                this.lineOpacity(0.01)
                            }
                            // The halo is added now, before the visible line. Whether both go on
                            // top or both go directly below the same layer, the later one ends up
                            // above the halo.
                            addLayerToStyle(
                                mapLayer = layer,
                                style = style,
                                layerToAdd = blurredLineLayer,
                                layers = layers
                            )

                            // Add the layer
                            val lineLayer = LineLayer(layerId = layer.id + layer.layerIdSuffix, sourceId = layer.id).apply {
                                // Visible line under the id plus layerIdSuffix; when the suffix is
                                // null, String.plus appends the text null. Its width interpolates
                                // from 1 at zoom 10 through 6, 9 and 12 at zooms 12, 14 and 16, so
                                // zoom 13 gives 7.5.
                                this.sourceLayer(layer.id)
                                this.visibility(visibility)
                                layer.color?.let { this.lineColor(it) }
                                layer.originalOpacity?.let { this.lineOpacity(it) }
                                this.lineWidth(
                                    Expression.interpolate {
                                        linear()
                                        zoom()
                                        stop {
                                            literal(10.0)
                                            literal(1.0)
                                        }
                                        stop {
                                            literal(12.0)
                                            literal(6.0)
                                        }
                                        stop {
                                            literal(14.0)
                                            literal(9.0)
                                        }
                                        stop {
                                            literal(16.0)
                                            literal(12.0)
                                        }
                                    }
                                )
                                this.lineBlur(1.0)
                                this.lineCap(LineCap.ROUND)
                                this.lineJoin(LineJoin.ROUND)
                            }

                            // Only the visible line layer is returned and added by the shared call
                            // at the end.
                            layerToAdd = lineLayer
                        }
                        MapConstants.Companion.LayerType.CIRCLE_LAYER -> {
                            val circleLayer = CircleLayer(layerId = layer.id, sourceId = layer.id).apply {
                                this.sourceLayer(layer.id)
                                this.visibility(visibility)
                                layer.color?.let { this.circleColor(it) }
                                layer.originalOpacity?.let { this.circleOpacity(it) }
                                // Fixed radius of 10 for every circle layer, whatever the zoom.
                                this.circleRadius(10.0)
                            }
                            layerToAdd = circleLayer
                        }
                        MapConstants.Companion.LayerType.SYMBOL_LAYER -> {
                            val symbolLayer = SymbolLayer(layerId = layer.id, sourceId = layer.id).apply {
                                this.sourceLayer(layer.id)
                                this.visibility(visibility)
                                // Without an icon resource, no icon image, placement, overlap
                                // flags or anchor are set.
                                layer.symbolIconResourceId?.let { resId ->
                                    this@Companion.addStyleImage(
                                        style = style, imageId = resId.toString(), image = resId
                                    )
                                    // Only add image when value present
                                    this.symbolPlacement(SymbolPlacement.POINT)
                                    this.iconImage(resId.toString())
                                    this.iconAllowOverlap(layer.symbolIconOverlap)
                                    this.textAllowOverlap(layer.symbolTextOverlap)
                                    this.iconAnchor(layer.symbolIconAnchor)
                                }
                                layer.symbolIconColor?.let { this.iconColor(it) }
                                layer.symbolTextProperty?.let {
                                    this.textColor(Color.White.toArgb())
                                    this.textSize(12.0)
                                    // The braces form a text token, so each label shows the value
                                    // of that feature property.
                                    this.textField("{${layer.symbolTextProperty}}")
                                    // Replaces the fixed size of 12 set just above. The size
                                    // interpolates from 0 at zoom 0 to 10 at zoom 6 and 14 at zoom
                                    // 15, so zoom 10.5 gives 12.
                                    this.textSize(
                                        Expression.interpolate {
                                            linear()
                                            zoom()
                                            stop {
                                                literal(0.0)
                                                literal(0.0)
                                            }
                                            stop {
                                                literal(6.0)
                                                literal(10.0)
                                            }
                                            stop {
                                                literal(15.0)
                                                literal(14.0)
                                            }
                                        }
                                    )
                                }
                                layer.symbolTextOffset?.let { this.textOffset(it) }
                            }
                            layerToAdd = symbolLayer
                        }
                        else -> {}
                    }
                } else {
                    // The early return skips addLayerToStyle, so an existing layer keeps its place
                    // in the stack.
                    LogUtils.LOGD(TAG, "Layer ${layer.id} already added in style $style")
                    return layerExists
                }

                // For an unknown layer type, layerToAdd is null and this only logs.
                this.addLayerToStyle(
                    mapLayer = layer,
                    style = style,
                    layerToAdd = layerToAdd,
                    layers = layers
                )
            }

            return layerToAdd
        }

        /**
         * Places the layer directly below belowLayerId when that layer exists or can be loaded
         * from layers; otherwise it puts the layer on top. Every exception is caught and logged,
         * so a failed insert leaves the style without the layer.
         */
        private fun addLayerToStyle(
            mapLayer: MapLayer,
            style: Style?,
            layerToAdd: Layer?,
            layers: List<MapLayer>
        ) {
            try {
                if (layerToAdd != null) {
                    var styleOverlaySet = false
                    val belowLayerId = mapLayer.belowLayerId

                    if (belowLayerId != null) {
                        var belowLayerExists: Layer? = null
                        if (style != null) {
                            belowLayerExists = style.getLayer(belowLayerId)
                        }

                        // The layer below is loaded through loadLayer, which may in turn load its
                        // own layerâbelow first.
                        if (belowLayerExists == null) {
                            layers.find { it.id == belowLayerId }
                                ?.let { belowLayerToAdd ->
                                    LogUtils.LOGD(
                                        TAG,
                                        "Layer-below $belowLayerId not found in style $style, adding layer-below first"
                                    )
                                    loadLayer(style, belowLayerToAdd, layers)
                                }
                        }
                    }

                    // Check again after potentially having added the layer-below
                    if (belowLayerId != null) {
                        // A layerâbelow that is absent from the list, or failed to load, leaves
                        // this lookup null, and the layer goes on top instead.
                        var belowLayerExists: Layer? = null
                        if (style != null) {
                            belowLayerExists = style.getLayer(belowLayerId)
                        }

                        if (belowLayerExists != null && style != null) {
                            styleOverlaySet = true
                            style.addLayerBelow(layerToAdd, belowLayerId)
                        }
                    }

                    if (!styleOverlaySet) {
                        if (style != null) {
                            style.addLayer(layerToAdd)
                        } else {
                            LogUtils.LOGD(
                                TAG,
                                "Could not load layer ${mapLayer.id} of type ${mapLayer.layerType}"
                            )
                        }
                    }
                } else {
                    LogUtils.LOGD(
                        TAG,
                        "Could not load layer ${mapLayer.id} of type ${mapLayer.layerType}"
                    )
                }
            } catch (ex: Exception) {
                // Errors are only logged; the caller cannot tell whether the layer was added.
                LogUtils.LOGD(TAG, "Error adding layer to style: ${ex.message}")
            }
        }

        /**
         * Adds a vector source whose tileset url is built from the source id, only when no source
         * with that id exists.
         */
        private fun addStyleSource(
            style: Style?,
            sourceId: String
        ) {
            if (style == null) {
                return
            }

            val exists = style.getSource(sourceId)
            if (exists == null) {
                val sourceToAdd = VectorSource.Builder(sourceId).apply {
                    url("mapbox://exampleuser.$sourceId")
                }.build()
                style.addSource(sourceToAdd)
            } else {
                LogUtils.LOGD(TAG, "Source $sourceId already added in style $style")
            }
        }

        /**
         * Registers a drawable as a style image when no image with that id exists. A later call
         * with the same id but a different color keeps the first bitmap.
         */
        fun addStyleImage(
            style: Style?,
            imageId: String,
            image: Int,
            sdf: Boolean = true,
            color: Int? = null
        ) {
            if (style != null && style.isValid()) {
                val existing = style.getStyleImage(imageId)
                if (existing == null) {
                    val context = MelbeTraApplication.instance.applicationContext
                    val loadedImage = context.bitmapFromDrawableRes(image, color)
                    if (loadedImage != null) {
                        style.addImage(imageId, loadedImage, sdf)
                    }
                }
            }
        }

        /**
         * Applies the new visibility to the layer and its children and calls onToggled with it. It
         * never writes mapLayer.isVisible, so toggling again without a visible value depends on
         * the caller updating that flag.
         */
        fun toggleLayer(
            map: MapboxMap?,
            mapLayer: MapLayer,
            visible: Boolean? = null,
            layers: List<MapLayer>,
            onToggled: ((MapLayer, Boolean) -> Unit)? = null
        ) {
            // An explicit visible value wins; otherwise the stored flag is inverted.
            val toSetVisible = visible ?: !mapLayer.isVisible

            // Children are handled before the parent's style lookup, whether or not map is null.
            if (mapLayer.childLayers.isNotEmpty()) {
                // Children follow the parent's new state, as the view model records it for them.
                // onToggled is not passed to children.
                mapLayer.childLayers.forEach { childLayer ->
                    toggleLayer(
                        map,
                        childLayer,
                        toSetVisible,
                        layers
                    )

                    if (childLayer.layerIdSuffix != null) {
                        // The copy's id is the child id plus its suffix, which matches the visible
                        // line layer loadLayer creates, so both line layers of a child switch
                        // together.
                        val childSideLayer = childLayer.copy(
                            id = "${childLayer.id}${childLayer.layerIdSuffix}"
                        )
                        toggleLayer(
                            map,
                            childSideLayer,
                            toSetVisible,
                            layers
                        )
                    }
                }
            }

            // getStyle delivers the style through a callback, so the work below and onToggled may
            // run after this function returns. With a null map, neither runs.
            map?.getStyle { style ->
                var layer: Layer? = when (mapLayer.layerType) {
                    MapConstants.Companion.LayerType.FILL_LAYER -> style.getLayerAs<FillLayer>(mapLayer.id)
                    MapConstants.Companion.LayerType.LINE_LAYER -> style.getLayerAs<LineLayer>(mapLayer.id)
                    MapConstants.Companion.LayerType.CIRCLE_LAYER -> style.getLayerAs<CircleLayer>(mapLayer.id)
                    MapConstants.Companion.LayerType.SYMBOL_LAYER -> style.getLayerAs<SymbolLayer>(mapLayer.id)
                    else -> null
                }
                // A layer missing from the style is created on demand with its isVisible state,
                // then switched below to the requested state.
                if (layer == null) {
                    // Layer is not loaded, need to load it
                    layer = this.loadLayer(style, mapLayer, layers)
                }

                if (layer != null) {
                    // Permanent layers stay in the layout and are hidden through opacity; only
                    // fill and symbol layers are handled, and other permanent types are left
                    // unchanged.
                    if (mapLayer.permanentLayer) {
                        when (layer) {
                            is FillLayer -> {
                                // The first toggle stores the opacity found on the style, 1.0 if
                                // none is set, and later shows restore it: 0.6 hides to 0.0 and
                                // shows back to 0.6.
                                if (mapLayer.originalOpacity == null) {
                                    // Store the original opacity
                                    mapLayer.originalOpacity = layer.fillOpacity ?: 1.0
                                }
                                layer.fillOpacity(if (toSetVisible) mapLayer.originalOpacity!! else 0.0)
                            }

                            is SymbolLayer -> {
                                // Symbol layers are forced visible so that opacity alone decides
                                // whether the icons are seen.
                                layer.visibility(Visibility.VISIBLE)

                                if (mapLayer.originalOpacity == null) {
                                    // Store the original opacity
                                    mapLayer.originalOpacity = layer.iconOpacity ?: 1.0
                                }
                                layer.iconOpacity(if (toSetVisible) mapLayer.originalOpacity!! else 0.0)
                            }
                        }
                    } else {
                        layer.visibility(if (toSetVisible) Visibility.VISIBLE else Visibility.NONE)
                    }
                } else {
                    LogUtils.LOGD(
                        TAG,
                        "Layer \"${mapLayer.id}\" not found in style ${style.toString()}"
                    )
                }

                // Called even when the layer could not be found or loaded.
                onToggled?.invoke(mapLayer, toSetVisible)
            }
        }

        /**
         * Runs callback once the viewport is idle: at once if it already is, otherwise after
         * idle() switches it. A call made while another request is still waiting returns without
         * ever running its callback.
         */
        fun requestViewportIdle(
            mapView: MapView,
            callback: () -> Unit
        ) {
            if (this.cameraLocked) {
                return
            }

            if (mapView.viewport.status == ViewportStatus.Idle) {
                callback()
                return
            }

            // Cleared only inside the observer, after the callback has run.
            this.cameraLocked = true

            // The observer is registered before idle() is requested, so it sees the change to
            // Idle.
            mapView.viewport.addStatusObserver(object: ViewportStatusObserver {
                override fun onViewportStatusChanged(
                    from: ViewportStatus,
                    to: ViewportStatus,
                    reason: ViewportStatusChangeReason
                ) {
                    if (to == ViewportStatus.Idle) {
                        // Removing the observer first keeps later status changes from calling the
                        // callback again.
                        mapView.viewport.removeStatusObserver(this)
                        callback()
                        cameraLocked = false
                    }
                }
            })
            mapView.viewport.idle()
        }
    }
}
