/*
 * Pairs a segmented bitmap with optional start and end points, all mutable.
 */
package no.melbetra.app.utils

import android.graphics.Bitmap
import android.graphics.Point

data class SegmentationResult(
    var segmentedImage: Bitmap,
    var start: Point? = null,
    var end: Point? = null
)
