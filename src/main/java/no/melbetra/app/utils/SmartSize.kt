/*
 * Orders a width/height pair by side, e.g. 480x640 gives long=640, short=480.
 */
package no.melbetra.app.utils

import android.util.Size
import kotlin.math.max
import kotlin.math.min

class SmartSize(width: Int, height: Int) {
    /**
     * `long` and `short` are computed once here; reassigning `size` does not update them.
     */
    var size = Size(width, height)
    var long = max(size.width, size.height)
    var short = min(size.width, size.height)
    override fun toString() = "SmartSize(${long}x${short})"
}
