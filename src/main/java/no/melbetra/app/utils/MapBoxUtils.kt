package no.melbetra.app.utils

import androidx.annotation.DrawableRes

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationDragListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions

import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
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
 * Skips loading when the style already holds an image under the id. The default id is the resource
 * id as a string, which is the icon name setPin asks for. A drawable that gives no bitmap adds
 * nothing.
 */
fun Style.addImage(@DrawableRes resourceId: Int, sdf: Boolean = true, imageId: String? = null) {
    val id = imageId ?: resourceId.toString()
    if (this.getStyleImage(id) == null) {
        val ctx = MelbeTraApplication.instance.applicationContext
        val bm = ctx.bitmapFromDrawableRes(resourceId)
        if (bm != null)
            this.addImage(id, bm, sdf)
    }
}

fun MapboxMap.loadMelbetraStyleUri(styleId: String, onStyleLoaded: (Style) -> Unit) {
    // Full style URIs pass through unchanged, and a bare id is resolved under the map-owner
    // account.
    val styleUri = if (!styleId.startsWith("mapbox://styles/")) "mapbox://styles/map-owner/$styleId" else styleId
    this.loadStyle(styleUri, onStyleLoaded)
}

/**
 * One file-level slot shared by every map and manager, which setPin replaces on each draggable
 * call.
 */
var dragListener: OnPointAnnotationDragListener? = null

fun MapView.setPin(annotationManager: PointAnnotationManager, point: Point?
                   , flyTo: Boolean = false, zoom: Double = 11.0
                   , deletePrevious: Boolean = true
                   , @DrawableRes drawable: Int = R.drawable.marker_map
                   , draggable: Boolean = false
                   , onPinDragged: (Point) -> Unit = { _ ->}): PointAnnotation?
{
    // A null point returns before deletePrevious removes any pins.
    if (point == null) return null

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

    val pinAnnotation = annotationManager.create(pointAnnotationOptions)

    if (flyTo)
        mapboxMap.flyTo(point, zoom)

    // A non-draggable call leaves the previous listener registered.
    if (draggable) {
        // Only one drag listener is kept registered at a time
        if (dragListener != null) {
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

            // The callback fires once per drag, on release, with the pin's final point.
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

fun removePin(annotationManager: PointAnnotationManager?, pointAnnotation: PointAnnotation?) {
    if (pointAnnotation != null) {
        annotationManager?.delete(pointAnnotation)
    }
}

fun MapView.updatePin(annotationManager: PointAnnotationManager?, pointAnnotation: PointAnnotation?
                      , flyTo: Boolean = false, zoom: Double = 11.0)
{
    if (pointAnnotation != null) {
        // Pushes changes made on the annotation object, such as a new point, to the map. The
        // camera then flies to its current point.
        annotationManager?.update(pointAnnotation)
        if (flyTo)
            mapboxMap.flyTo(pointAnnotation.point, zoom)
    }
}

/**
 * A null point is a no-op. duration is in milliseconds.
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
                // This runs while the options are built, so the callback fires before the camera
                // starts moving, not when it arrives.
                onAnimationComplete?.invoke()
            }
    )
}

fun CoordinateBounds.contains(point: Point): Boolean {
    val lat = point.latitude()
    val lng = point.longitude()

    // All four edges are inclusive.
    return lat >= this.south() && lat <= this.north() &&
            lng >= this.west() && lng <= this.east()
}
