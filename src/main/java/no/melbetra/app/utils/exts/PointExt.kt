package no.melbetra.app.utils.exts

import android.graphics.Point
import android.media.Image

import com.google.ar.core.Coordinates2d
import com.google.ar.core.Frame
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Transforms a Point from its original coordinate system to a specified Frame.
 *
 * @param frame The target Frame to which the Point should be transformed.
 * @param depthImage The Image object representing the depth data used in the transformation.
 * @return The transformed Point or null if the transformation is out of bounds.
 */
fun Point.transformedToFrame(frame: Frame, depthImage: Image): Point? {
    // Output buffer for the one transformed x, y pair.
    val transformCoords = FloatArray(2)
    frame.transformCoordinates2d(
        Coordinates2d.IMAGE_PIXELS,
        floatArrayOf(x.toFloat(), y.toFloat()),
        Coordinates2d.TEXTURE_NORMALIZED,
        transformCoords
    )
    // A negative normalized coordinate lies outside the camera texture, so there is no depth pixel
    // to map to.
    if (transformCoords[0] < 0 || transformCoords[1] < 0) return null
    // Calculate the PointLocation coordinates in the depth image based on the transformed
    // normalized coordinates and image dimensions.
    return Point(
        (transformCoords[0] * depthImage.width).toInt().coerceAtMost(depthImage.width - 1),
        (transformCoords[1] * depthImage.height).toInt().coerceAtMost(depthImage.height - 1)
    )
}

fun Point.transformToView(frame: Frame): Point {
    val transformCoords = FloatArray(2)
    frame.transformCoordinates2d(
        Coordinates2d.IMAGE_PIXELS,
        floatArrayOf(x.toFloat(), y.toFloat()),
        Coordinates2d.VIEW,
        transformCoords
    )
    // View coordinates are truncated toward zero.
    return Point(transformCoords[0].toInt(), transformCoords[1].toInt())
}

fun Point.scaleXY(scaleX: Int, scaleY: Int) = Point(x * scaleX, y * scaleY)
/**
 * Scaled products are truncated, so scaling 3 by 0.5 gives 1.
 */
fun Point.scaleXY(scaleX: Double, scaleY: Double) =
    Point((x * scaleX).toInt(), (y * scaleY).toInt())

fun Point.addXY(x: Int, y: Int) = Point(this.x + x, this.y + y)
fun Point?.addY(adjustHeight: Int): Point? = this?.let { Point(it.x, it.y + adjustHeight) }
fun Point?.addX(adjustWidth: Int): Point? = this?.let { Point(it.x + adjustWidth, it.y) }

fun Point?.distance(other: Point?): Double {
    // A null point yields -1.0, which no real distance can equal.
    return if (this != null && other != null) {
        // Euclidean distance: (0,0) to (3,4) gives 5.0.
        sqrt((x - other.x).toDouble().pow(2) + (y - other.y).toDouble().pow(2))
    } else {
        -1.0
    }
}
