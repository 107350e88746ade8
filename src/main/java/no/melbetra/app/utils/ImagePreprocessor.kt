/*
 * Finds the two end points of the object marked by a confidence mask, on a bitmap whose pixel
 * count matches the mask. The mask is read in row-major order, and each pixel above 0.5 sets a
 * cell in an [x][y] grid. Each row's mean column and each column's mean row form two centre lines.
 * The end points are taken from whichever line spans more pixels. Both functions return a
 * SegmentationResult that holds a copy of the bitmap, the start and end points, and circles drawn
 * at those points; the legacy variant also passes the points through scaleXY.
 */
package no.melbetra.app.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point

import java.util.ArrayList
import java.util.Collections

import no.melbetra.app.utils.exts.createCircleAtPoint
import no.melbetra.app.utils.exts.scaleXY
import no.melbetra.app.utils.exts.setPixel
import no.melbetra.app.utils.log.LogUtils

private const val TAG = "ImageProcessor"

/**
 * The copy for the result is taken before any marking, so the white mask pixels and the red and
 * green centre-line pixels land only on the input bitmap, while the returned segmentedImage gets
 * only the end-point marks.
 */
fun getHorizontalPoints(image: Bitmap, segmentationMask: FloatArray): SegmentationResult {
    LogUtils.LOGD(TAG, "croppedImage width: ${image.width}, height: ${image.height}")
    val segmentationResult = SegmentationResult(image.copy(Bitmap.Config.ARGB_8888, true))
    val contour_x = ArrayList<Int>()
    val contour_y = ArrayList<Int>()
    val contour_hor_x = ArrayList<Int>()
    val contour_hor_y = ArrayList<Int>()
    // Indexed as [x][y], so the column pass can walk one column without recomputing mask offsets.
    val cells = Array(image.width) { Array(image.height) { 0 } }

    val y = System.currentTimeMillis()

    // Time for the whole computation, logged as elapsed milliseconds at the end.
    for (i in 0 until image.height) {
        var counted1 = 0
        var sum = 0
        for (n in 0 until image.width) {
            cells[n][i] = 0
	        // Row-major mask: with width 100, pixel (3, 2) is at index 2 * 100 + 3 = 203.
	        if (segmentationMask[i * image.width + n] > 0.5) {
                image.setPixel(n, i, Color.WHITE)
                cells[n][i] = 1
                sum += n
                counted1++
            }
        }
        if (counted1 > 0) {
            // Integer mean of the marked columns in this row: columns 10, 11 and 13 give 34 / 3 =
            // 11.
            val result = sum / counted1
            image.setPixel(result, i, Color.RED)
            contour_x.add(result)
            contour_y.add(i)
        }
    }
    for (i in 0 until image.width) {
        var temp = 0
        var counted1 = 0
        for (j in 0 until image.height) {
            // Cells hold only 0 or 1, so this test passes exactly for marked cells.
            if (cells[i][j].toDouble() > 0.5) {
                temp += j
                counted1++
            }
        }
        if (counted1 > 0) {
            // Integer mean of the marked rows in this column: rows 4 and 7 give 11 / 2 = 5.
            val avg = temp / counted1
            image.setPixel(i, avg, Color.GREEN)
            contour_hor_x.add(i)
            contour_hor_y.add(avg)
        }
    }

    // Both lists stay empty when no mask value exceeds 0.5, and Collections.max then throws
    // NoSuchElementException. dist_vert is the span of rows that have mask pixels, and dist_hor is
    // the span of such columns.
    val dist_vert = Collections.max(contour_y) - Collections.min(contour_y)
    val dist_hor = Collections.max(contour_hor_x) - Collections.min(contour_hor_x)

    LogUtils.LOGD(TAG,"dist_vert: $dist_vert, dist_hor: $dist_hor")

    // A tie counts as horizontal. Both lists were filled in ascending index order, so the minimum
    // is at index 0 and the maximum is the last entry.
    if (dist_hor >= dist_vert) {
        val ind1 = contour_hor_x.indexOf(Collections.min(contour_hor_x))
        val ind2 = contour_hor_x.indexOf(Collections.max(contour_hor_x))

        val start = Point(contour_hor_x[ind1], contour_hor_y[ind1])
        segmentationResult.start = Point(contour_hor_x[ind1], contour_hor_y[ind1])
        val end = Point(contour_hor_x[ind2], contour_hor_y[ind2])
        segmentationResult.end = Point(contour_hor_x[ind2], contour_hor_y[ind2])
        LogUtils.LOGD(TAG,"HorizontalFish start $start, end: $end")
        segmentationResult.segmentedImage.setPixel(segmentationResult.start!!, Color.MAGENTA)
        segmentationResult.segmentedImage.setPixel(segmentationResult.end!!, Color.MAGENTA)
        segmentationResult.segmentedImage.createCircleAtPoint(segmentationResult.start!!)
        segmentationResult.segmentedImage.createCircleAtPoint(segmentationResult.end!!)
    } else {
        // The extent is taller than it is wide, so the end points are the row centroids of the top
        // and bottom marked rows.
        val ind1 = contour_y.indexOf(Collections.min(contour_y))
        val ind2 = contour_y.indexOf(Collections.max(contour_y))

        val start = Point(contour_x[ind1], contour_y[ind1])
        segmentationResult.start = Point(contour_x[ind1], contour_y[ind1])
        val end = Point(contour_x[ind2], contour_y[ind2])
        segmentationResult.end = Point(contour_x[ind2], contour_y[ind2])

        segmentationResult.segmentedImage.setPixel(segmentationResult.start!!, Color.GREEN)
        segmentationResult.segmentedImage.setPixel(segmentationResult.end!!, Color.GREEN)
        segmentationResult.segmentedImage.createCircleAtPoint(segmentationResult.start!!, radius = 2)
        segmentationResult.segmentedImage.createCircleAtPoint(segmentationResult.end!!, radius = 2)
    }

    val x = System.currentTimeMillis() - y
    LogUtils.LOGD(TAG, "Time: $x ms")

    return segmentationResult
}

/**
 * Same mask walk and end-point choice as getHorizontalPoints. image is the same bitmap as
 * scaledImage, so every scale factor below is width / width = 1.0, and the mask must have
 * scaledImage's pixel count.
 */
fun getHorizontalPointsLegacy(scaledImage: Bitmap, confidenceMasks: FloatArray): SegmentationResult {
    val image = scaledImage
    val segmentationResult = SegmentationResult(scaledImage.copy(Bitmap.Config.ARGB_8888, true))

    // Indexed as [x][y]
    val cells = Array(image.width) { IntArray(image.height) { 0 } }
    val contour_x = ArrayList<Int>()
    val contour_y = ArrayList<Int>()
    val contour_hor_x = ArrayList<Int>()
    val contour_hor_y = ArrayList<Int>()

    for (i in 0 until image.height) {
        var counted1 = 0
        var sum = 0
        for (n in 0 until image.width) {
            cells[n][i] = 0
            if (confidenceMasks[i * image.width + n] > 0.5) {
                image.setPixel(n, i, Color.WHITE)
                cells[n][i] = 1
                sum += n
                counted1++
            }
        }
        if (counted1 > 0) {
            val result = sum / counted1
            image.setPixel(result, i, Color.RED)
            contour_x.add(result)
            contour_y.add(i)
        }
    }

    for (i in 0 until image.width) {
        var temp = 0
        var counted1 = 0
        for (j in 0 until image.height) {
            if (cells[i][j].toDouble() > 0.5) {
                temp += j
                counted1++
            }
        }
        if (counted1 > 0) {
            val avg = temp / counted1
            image.setPixel(i, avg, Color.GREEN)
            contour_hor_x.add(i)
            contour_hor_y.add(avg)
        }
    }

    val dist_vert = Collections.max(contour_y) - Collections.min(contour_y)
    val dist_hor = Collections.max(contour_hor_x) - Collections.min(contour_hor_x)

    if (dist_hor >= dist_vert) { // Horizontal fish
        val ind1 = contour_hor_x.indexOf(Collections.min(contour_hor_x))
        val ind2 = contour_hor_x.indexOf(Collections.max(contour_hor_x))

        val start = Point(contour_hor_x[ind1], contour_hor_y[ind1])
        val end = Point(contour_hor_x[ind2], contour_hor_y[ind2])
        // With the factors at 1.0, the points are scaled by one in each axis before they are drawn
        // and stored.
        val rescaledStart = start.scaleXY((scaledImage.width.toDouble() / image.width), (scaledImage.height.toDouble() / image.height))
        val rescaledEnd = end.scaleXY((scaledImage.width.toDouble() / image.width), (scaledImage.height.toDouble() / image.height))
        // Each end point is drawn twice: a small magenta circle of radius 2, then a circle with
        // createCircleAtPoint's defaults.
        segmentationResult.segmentedImage.createCircleAtPoint(rescaledStart, radius = 2, color = Color.MAGENTA)
        segmentationResult.segmentedImage.createCircleAtPoint(rescaledEnd, radius = 2, color = Color.MAGENTA)
        segmentationResult.segmentedImage.createCircleAtPoint(rescaledStart)
        segmentationResult.segmentedImage.createCircleAtPoint(rescaledEnd)
        segmentationResult.start = rescaledStart
        segmentationResult.end = rescaledEnd
    } else {
        val ind1 = contour_y.indexOf(Collections.min(contour_y))
        val ind2 = contour_y.indexOf(Collections.max(contour_y))

        val start = Point(contour_x[ind1], contour_y[ind1])
        val end = Point(contour_x[ind2], contour_y[ind2])
        val rescaledStart = start.scaleXY((scaledImage.width.toDouble() / image.width), (scaledImage.height.toDouble() / image.height))
        val rescaledEnd = end.scaleXY((scaledImage.width.toDouble() / image.width), (scaledImage.height.toDouble() / image.height))
        segmentationResult.segmentedImage.createCircleAtPoint(rescaledStart, radius = 2, color = Color.GREEN)
        segmentationResult.segmentedImage.createCircleAtPoint(rescaledEnd, radius = 2, color = Color.GREEN)
        segmentationResult.segmentedImage.createCircleAtPoint(rescaledStart, radius = 4)
        segmentationResult.segmentedImage.createCircleAtPoint(rescaledEnd, radius = 4)
        segmentationResult.start = rescaledStart
        segmentationResult.end = rescaledEnd
    }

    return segmentationResult
}
