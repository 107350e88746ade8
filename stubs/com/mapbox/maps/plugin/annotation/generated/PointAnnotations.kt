// Stand-in for the Mapbox Maps SDK v11 point annotations (not served; see com.mapbox.maps.MapView): a
// manager keeps its annotations and listeners. Nothing is drawn; a map tap within an icon's reach
// (24 px times its icon size) of an annotation's point goes to the click listeners, topmost first.
// Dragging is not simulated, so drag listeners are only kept.
package com.mapbox.maps.plugin.annotation.generated

import android.util.Log
import com.google.gson.JsonElement
import com.mapbox.geojson.Point
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import java.util.concurrent.CopyOnWriteArrayList

class PointAnnotation internal constructor(id: Long, point: Point) : Annotation<Point>(id, point) {
    var point: Point
        get() = geometry
        set(value) { geometry = value }
    var iconImage: String? = null
    var iconSize: Double? = null
    var iconOffset: List<Double>? = null

    override fun toString() = "PointAnnotation(id=$id, point=$point, iconImage=$iconImage)"
}

class PointAnnotationOptions {
    private var point: Point? = null
    private var iconImage: String? = null
    private var iconSize: Double? = null
    private var iconOffset: List<Double>? = null
    private var draggable = false
    private var data: JsonElement? = null

    fun withPoint(point: Point) = apply { this.point = point }
    fun withIconImage(iconImage: String) = apply { this.iconImage = iconImage }
    fun withIconSize(iconSize: Double) = apply { this.iconSize = iconSize }
    fun withIconOffset(iconOffset: List<Double>) = apply { this.iconOffset = iconOffset }
    fun withDraggable(draggable: Boolean) = apply { this.draggable = draggable }
    fun withData(data: JsonElement) = apply { this.data = data }

    internal fun build(id: Long) = PointAnnotation(id, requireNotNull(point) { "A point annotation needs a point" }).also {
        it.iconImage = iconImage
        it.iconSize = iconSize
        it.iconOffset = iconOffset
        it.isDraggable = draggable
        it.data = data
    }
}

fun interface OnPointAnnotationClickListener {
    fun onAnnotationClick(annotation: PointAnnotation): Boolean
}

interface OnPointAnnotationDragListener {
    fun onAnnotationDragStarted(annotation: Annotation<*>)
    fun onAnnotationDrag(annotation: Annotation<*>)
    fun onAnnotationDragFinished(annotation: Annotation<*>)
}

class PointAnnotationManager internal constructor(private val plugin: AnnotationPlugin) {
    private val items = mutableListOf<PointAnnotation>()
    private val clickListeners = CopyOnWriteArrayList<OnPointAnnotationClickListener>()
    private val dragListeners = CopyOnWriteArrayList<OnPointAnnotationDragListener>()
    /**
     * Both flags are only stored in this stub; the SDK applies them to the symbol layer that draws
     * the manager's annotations.
     */
    var iconAllowOverlap: Boolean? = null
    var textAllowOverlap: Boolean? = null

    val annotations: List<PointAnnotation> get() = items.toList()

    fun create(options: PointAnnotationOptions) = options.build(nextId++).also { items += it }

    /** As the SDK does, an annotation that is no longer in the manager (deleted) is only logged, not re-added. */
    fun update(annotation: PointAnnotation) {
        if (annotation !in items) Log.w("PointAnnotationManager", "Annotation ${annotation.id} is not in this manager; nothing to update")
    }

    fun delete(annotation: PointAnnotation) {
        items -= annotation
    }

    fun deleteAll() = items.clear()

    fun addClickListener(listener: OnPointAnnotationClickListener) = clickListeners.add(listener)
    fun removeClickListener(listener: OnPointAnnotationClickListener) = clickListeners.remove(listener)
    fun addDragListener(listener: OnPointAnnotationDragListener) = dragListeners.add(listener)
    fun removeDragListener(listener: OnPointAnnotationDragListener) = dragListeners.remove(listener)

    fun onDestroy() {
        items.clear()
        clickListeners.clear()
        dragListeners.clear()
        plugin.managers -= this
    }

    internal fun onClick(pixel: ScreenCoordinate): Boolean {
        val map = plugin.mapView.mapboxMap
        val hit = items.asReversed().firstOrNull {
            val p = map.pixelForCoordinate(it.point)
            val reach = ICON_REACH * (it.iconSize ?: 1.0)
            (p.x - pixel.x) * (p.x - pixel.x) + (p.y - pixel.y) * (p.y - pixel.y) <= reach * reach
        } ?: return false
        return clickListeners.any { it.onAnnotationClick(hit) }
    }

    private companion object {
        const val ICON_REACH = 24.0
        var nextId = 0L
    }
}

fun AnnotationPlugin.createPointAnnotationManager() = PointAnnotationManager(this).also { managers += it }
