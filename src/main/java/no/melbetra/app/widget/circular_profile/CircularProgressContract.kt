package no.melbetra.app.widget.circular_profile

import android.graphics.Paint

/**
 * What a circular progress view exposes, so AttributesHelper can fill it from XML attributes.
 */
interface CircularProgressContract {
    val progressRingCorner: Paint.Cap
    fun setProgressRingCorner(progressRingCorner: Int)
    fun getCap(id: Int): Paint.Cap
    var max: Float
    var backgroundRingSize: Float
    var progressRingSize: Float
    var backgroundRingColor: Int
    var progressRingColor: Int
    var isProgressRingOutline: Boolean
    var progressGradient: IntArray?
    var isJoinGradient: Boolean
    var gradientFactor: Float
    var currentProgress: Float
    var progress: Float
}
