// Stand-in for the Mapbox Maps SDK v11 view annotations (not served; see MapView.kt): views added as
// children of the MapView and placed at their geometry's pixel (first anchor, with its offsets),
// again whenever the camera moves.
package com.mapbox.maps.viewannotation

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationOptions

fun ViewAnnotationOptions.Builder.geometry(geometry: Geometry) = apply { this.geometry = geometry }

class ViewAnnotationManager internal constructor(private val mapView: MapView) {
    private val annotations = LinkedHashMap<View, ViewAnnotationOptions>()

    fun addViewAnnotation(@LayoutRes resId: Int, options: ViewAnnotationOptions): View =
        LayoutInflater.from(mapView.context).inflate(resId, mapView, false).also { addViewAnnotation(it, options) }

    fun addViewAnnotation(view: View, options: ViewAnnotationOptions) {
        annotations[view] = options
        mapView.addView(view)
        place(view, options)
    }

    fun removeViewAnnotation(view: View): Boolean {
        if (annotations.remove(view) == null) return false
        mapView.removeView(view)
        return true
    }

    internal fun updatePositions() = annotations.forEach { (view, options) -> place(view, options) }

    private fun place(view: View, options: ViewAnnotationOptions) {
        // Only a Point is placed; a view on any other geometry stays where it is, while the SDK
        // also places views on lines.
        val point = options.geometry as? Point ?: return
        val pixel = mapView.mapboxMap.pixelForCoordinate(point)
        // Only the first variable anchor is used; the SDK picks among them to keep the view in
        // sight.
        val anchor = options.variableAnchors.firstOrNull()
        val w = view.width.toDouble()
        val h = view.height.toDouble()
        val (dx, dy) = when (anchor?.anchor ?: ViewAnnotationAnchor.CENTER) {
            ViewAnnotationAnchor.CENTER -> -w / 2 to -h / 2
            ViewAnnotationAnchor.TOP -> -w / 2 to 0.0
            ViewAnnotationAnchor.BOTTOM -> -w / 2 to -h
            ViewAnnotationAnchor.LEFT -> 0.0 to -h / 2
            ViewAnnotationAnchor.RIGHT -> -w to -h / 2
            ViewAnnotationAnchor.TOP_LEFT -> 0.0 to 0.0
            ViewAnnotationAnchor.TOP_RIGHT -> -w to 0.0
            ViewAnnotationAnchor.BOTTOM_LEFT -> 0.0 to -h
            ViewAnnotationAnchor.BOTTOM_RIGHT -> -w to -h
        }
        // A positive offsetY moves the view up.
        view.translationX = (pixel.x + dx + (anchor?.offsetX ?: 0.0)).toFloat()
        view.translationY = (pixel.y + dy - (anchor?.offsetY ?: 0.0)).toFloat()
    }
}
