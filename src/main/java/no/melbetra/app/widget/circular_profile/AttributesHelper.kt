/*
 * Fills a circular progress view from its XML attributes in one pass. Each attribute it finds
 * overrides a property, and each one it doesn't find falls back to the value the view already
 * holds, so the view's defaults must be in place before loadFromAttributes runs. It works only
 * through CircularProgressContract, so any View that implements that interface can be filled this
 * way.
 */
package no.melbetra.app.widget.circular_profile

import android.util.AttributeSet
import android.view.View
import no.melbetra.app.R

/**
 * Reads the CircularProgress attributes into the view; an attribute that is not set keeps the
 * view's current value. progressGradient names an integer array of colours.
 */
class AttributesHelper<T>(private val view: T) where T : View, T : CircularProgressContract {

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // The typed array is read against the CircularProgress styleable and has to be recycled;
        // the finally block does that even when a read throws.
        val a = view.context.obtainStyledAttributes(attrs, R.styleable.CircularProgress, defStyleAttr, defStyleRes)
        try {
            view.max = a.getFloat(R.styleable.CircularProgress_max, view.max)
            view.progress = a.getFloat(R.styleable.CircularProgress_progress, view.progress)
            view.backgroundRingSize = a.getDimension(R.styleable.CircularProgress_backgroundRingSize, view.backgroundRingSize)
            view.progressRingSize = a.getDimension(R.styleable.CircularProgress_progressRingSize, view.progressRingSize)
            view.backgroundRingColor = a.getColor(R.styleable.CircularProgress_backgroundRingColor, view.backgroundRingColor)
            view.progressRingColor = a.getColor(R.styleable.CircularProgress_progressRingColor, view.progressRingColor)
            view.isProgressRingOutline = a.getBoolean(R.styleable.CircularProgress_progressRingOutline, view.isProgressRingOutline)
            view.isJoinGradient = a.getBoolean(R.styleable.CircularProgress_joinGradient, view.isJoinGradient)
            view.gradientFactor = a.getFloat(R.styleable.CircularProgress_gradientFactor, view.gradientFactor)
            // The corner is read as an int, defaulting to the current cap's ordinal, and
            // setProgressRingCorner turns it into the Paint.Cap.
            view.setProgressRingCorner(a.getInt(R.styleable.CircularProgress_progressRingCorner, view.progressRingCorner.ordinal))
            // A resource id of 0 means the attribute is absent, so the existing gradient is kept
            // rather than cleared.
            val gradientRes = a.getResourceId(R.styleable.CircularProgress_progressGradient, 0)
            if (gradientRes != 0) view.progressGradient = view.resources.getIntArray(gradientRes)
        } finally {
            a.recycle()
        }
    }
}
