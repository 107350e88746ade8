// Stand-in for the Mapbox Maps SDK v11 gestures plugin (not served; see com.mapbox.maps.MapView). It
// feeds the MapView's touches to the served gestures library: a confirmed tap goes to the point
// annotations and then the map click listeners, a long press to the long-click listeners, a double
// tap zooms in by one, and a drag (unless a move listener consumes it) pans the camera.
package com.mapbox.maps.plugin.gestures

import android.view.MotionEvent
import com.mapbox.android.gestures.AndroidGesturesManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

fun interface OnMapLongClickListener {
    fun onMapLongClick(point: Point): Boolean
}

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    fun onMove(detector: MoveGestureDetector): Boolean
    fun onMoveEnd(detector: MoveGestureDetector)
}

/**
 * Only taps, long presses, double taps and one-finger drags are handled here; pitchEnabled,
 * rotateEnabled, pinchToZoomEnabled and doubleTouchToZoomOutEnabled are kept but nothing reads
 * them, while the SDK's plugin pinches, rotates and tilts the map under these switches.
 */
class GesturesPlugin internal constructor(private val mapView: MapView) {
    var scrollEnabled = true
    var pitchEnabled = true
    var rotateEnabled = true
    var pinchToZoomEnabled = true
    var doubleTapToZoomInEnabled = true
    var doubleTouchToZoomOutEnabled = true

    private val map: MapboxMap get() = mapView.mapboxMap

    val gesturesManager: AndroidGesturesManager by lazy {
        AndroidGesturesManager(mapView.context).apply {
            setStandardGestureListener(tapListener)
            setMoveGestureListener(moveListener)
        }
    }

    internal fun onTouchEvent(event: MotionEvent) = gesturesManager.onTouchEvent(event)

    private fun pointAt(event: MotionEvent) = map.coordinateForPixel(ScreenCoordinate(event.x.toDouble(), event.y.toDouble()))

    private val tapListener = object : StandardGestureDetector.SimpleStandardOnGestureListener() {
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            val pixel = ScreenCoordinate(event.x.toDouble(), event.y.toDouble())
            if (mapView.getPlugin<AnnotationPlugin>(Plugin.ANNOTATION)!!.onClick(pixel)) return true
            val point = pointAt(event)
            return map.clickListeners.any { it.onMapClick(point) }
        }

        override fun onLongPress(event: MotionEvent) {
            val point = pointAt(event)
            map.longClickListeners.any { it.onMapLongClick(point) }
        }

        // The tapped point becomes the new center at once, with no animation; the SDK animates the
        // zoom about the tap point, which stays under the finger.
        override fun onDoubleTap(event: MotionEvent): Boolean {
            if (!doubleTapToZoomInEnabled) return false
            map.setCamera(CameraOptions.Builder().center(pointAt(event)).zoom(map.cameraState.zoom + 1).build())
            return true
        }
    }

    private val moveListener = object : MoveGestureDetector.SimpleOnMoveGestureListener() {
        override fun onMoveBegin(detector: MoveGestureDetector): Boolean {
            if (!scrollEnabled) return false
            map.moveListeners.forEach { it.onMoveBegin(detector) }
            return true
        }

        override fun onMove(detector: MoveGestureDetector, distanceX: Float, distanceY: Float): Boolean {
            if (map.moveListeners.any { it.onMove(detector) }) return true
            val center = ScreenCoordinate(mapView.width / 2.0 + distanceX, mapView.height / 2.0 + distanceY)
            map.setCamera(CameraOptions.Builder().center(map.coordinateForPixel(center)).build())
            return true
        }

        override fun onMoveEnd(detector: MoveGestureDetector, velocityX: Float, velocityY: Float) {
            map.moveListeners.forEach { it.onMoveEnd(detector) }
        }
    }
}

val MapPluginProviderDelegate.gestures: GesturesPlugin get() = getPlugin(Plugin.GESTURES)!!

fun MapboxMap.addOnMapClickListener(listener: OnMapClickListener) {
    clickListeners += listener
}

fun MapboxMap.removeOnMapClickListener(listener: OnMapClickListener) {
    clickListeners -= listener
}

fun MapboxMap.addOnMapLongClickListener(listener: OnMapLongClickListener) {
    longClickListeners += listener
}

fun MapboxMap.removeOnMapLongClickListener(listener: OnMapLongClickListener) {
    longClickListeners -= listener
}

fun MapboxMap.addOnMoveListener(listener: OnMoveListener) {
    moveListeners += listener
}

fun MapboxMap.removeOnMoveListener(listener: OnMoveListener) {
    moveListeners -= listener
}
