package no.melbetra.app.ui.scan

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.roundToInt

/**
 * GL surface of the AR scan that keeps the aspect ratio it is given: it takes as much of the offered
 * space as that ratio allows. Before setAspectRatio it fills the space like a plain GLSurfaceView.
 */
class AutoFitGLSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : GLSurfaceView(context, attrs) {

    private var aspectRatio = 0f

    /**
     * width:height of the frame, e.g. 3, 4 for a portrait 3:4 frame.
     */
    fun setAspectRatio(width: Int, height: Int) {
        aspectRatio = width.toFloat() / height.toFloat()
        requestLayout()
    }

    /**
     * Where the frame sits between its top and bottom constraints when it is shorter than the space
     * (0 = top, 1 = bottom). Only a ConstraintLayout parent places views by bias.
     */
    fun setVerticalBias(bias: Float) {
        (layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.verticalBias = bias
            layoutParams = it
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (aspectRatio == 0f || width == 0 || height == 0) {
            setMeasuredDimension(width, height)
        } else if (width < height * aspectRatio) {
            setMeasuredDimension(width, (width / aspectRatio).roundToInt())
        } else {
            setMeasuredDimension((height * aspectRatio).roundToInt(), height)
        }
    }
}
