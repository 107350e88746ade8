/*
 * A FrameLayout draws a circular progress ring behind its content and sizes itself as a square
 * around its first child. Attributes are loaded at construction. Bounds and paints are built in
 * onSizeChanged, and onDraw paints a full background ring and a progress arc starting at the top.
 * Setting progress redraws the view immediately. startAnimation instead animates from the last
 * animated value to the value most recently set, so callers set progress first and then start the
 * animation.
 */
package no.melbetra.app.widget.circular_profile

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import kotlin.math.max

class FrameLayoutCircularProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), CircularProgressContract {

    override val progressRingCorner: Paint.Cap
        get() = ringCorner

    override fun setProgressRingCorner(progressRingCorner: Int) {
        ringCorner = getCap(progressRingCorner)
    }

    /**
     * Matches the id against the enum ordinal (BUTT 0, ROUND 1, SQUARE 2), and any other id falls
     * back to BUTT.
     */
    override fun getCap(id: Int): Paint.Cap {
        for (cap in Paint.Cap.values()) {
            if (id == cap.ordinal)
                return cap
        }
        return Paint.Cap.BUTT
    }

    override var max = 100f
    override var backgroundRingSize = 40f
    override var progressRingSize = 40f
    override var backgroundRingColor = -1434201911
    override var progressRingColor = -16738680
    override var isProgressRingOutline = false
    override var progressGradient: IntArray? = null
    override var isJoinGradient: Boolean = false
    override var gradientFactor: Float = 0f

    private var currentProgressValue = 0f
    /**
     * This holds the last value reached by the animator and is the start point for the next
     * startAnimation call.
     */
    override var currentProgress: Float
        get() = currentProgressValue
        set(value) {
            currentProgressValue = value
        }
    override var progress = 0f
        set(value) {
            // Clamps to 0..max, which also caps the overshoot from
            // OvershootInterpolator.
            field = when {
                value < 0f -> 0f
                value > max -> max
                else -> value
            }
            invalidate()
        }

    private var animator: ObjectAnimator? = null
    private val defaultInterpolator: Interpolator = OvershootInterpolator()
    private var progressRingPaint: Paint? = null
    private var backgroundRingPaint: Paint? = null
    private var ringBounds: RectF? = null
    private var ringCorner: Paint.Cap = Paint.Cap.BUTT

    init {
        setWillNotDraw(false)
        AttributesHelper(this).loadFromAttributes(attrs, defStyleAttr, 0)
        setupAnimator()
        // An outline ring is drawn outside the content, so padding grows on every side by the
        // thicker ring. With both sizes at 40, each side gains 40 px.
        if (isProgressRingOutline) {
            val max = max(backgroundRingSize, progressRingSize).toInt()
            setPadding(paddingLeft + max, paddingTop + max, paddingRight + max, paddingBottom + max)
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val size: Int
        // Only the first child counts. A 120x80 child with a minimum size of 100 gives size 120,
        // plus padding, as a square.
        if (childCount > 0) {
            val minimum = max(minimumWidth, minimumHeight)
            val child = getChildAt(0)
            size = max(minimum, max(child.measuredWidth, child.measuredHeight))
        } else {
            size = max(measuredWidth, measuredHeight)
        }
        setMeasuredDimension(paddingLeft + size + paddingRight, paddingTop + size + paddingBottom)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bounds must come before the progress paint, because the gradient shader reads
        // ringBounds' center.
        setupBounds(w, h)
        setupBackgroundRingPaint()
        setupProgressRingPaint()
        requestLayout()
        invalidate()
    }

    private fun setupBounds(w: Int, h: Int) {
        // Insets by half the thicker stroke so the stroke stays inside the view. A 40 px ring in a
        // 200x200 view gives RectF(20, 20, 180, 180).
        val radius = max(backgroundRingSize, progressRingSize)
        ringBounds = RectF(
            radius - radius / 2,
            radius - radius / 2,
            w - radius / 2,
            h - radius / 2
        )
    }

    private fun setupProgressRingPaint() {
        progressRingPaint = Paint().apply {
            isAntiAlias = true
            strokeCap = ringCorner
            style = Paint.Style.STROKE
            strokeWidth = progressRingSize
            color = progressRingColor
        }
        progressGradient?.let { gradient ->
            var gradientX = gradient
            var positions: FloatArray? = null
            // Appends the first color at the end so the sweep closes seamlessly. Three colors with
            // ring size 40 and factor 1 give positions 0, 0.25, 320/360 and 1. A single color gets
            // its own position overwritten by the last-index rule.
            if (isJoinGradient) {
                val colors = IntArray(gradient.size + 1)
                val pos = FloatArray(colors.size)
                pos[0] = 0f
                var index = 0
                gradient.forEach { color ->
                    colors[index] = color
                    if (index == progressGradient!!.size - 1) {
                        pos[index] = (360f - (progressRingSize * gradientFactor)) / 360f
                    } else if (index > 0) {
                        pos[index] = index.toFloat() / colors.size.toFloat()
                    }
                    index++
                }
                colors[index] = colors[0]
                pos[index] = 1f
                gradientX = colors
                positions = pos
            }
            val sweepGradient = SweepGradient(
                ringBounds!!.centerX(),
                ringBounds!!.centerY(),
                gradientX,
                positions
            )
            progressRingPaint!!.shader = sweepGradient
            // SweepGradient starts at the 3 o'clock angle by default, while the arc starts at -90
            // degrees.
            val matrix = Matrix()
            progressRingPaint!!.shader.setLocalMatrix(matrix)
            // Rotate the gradient around the ring center so it starts at the top
            val px = -ringBounds!!.centerX()
            val py = -ringBounds!!.centerY()
            matrix.postTranslate(px, py)
            matrix.postRotate(-90f)
            matrix.postTranslate(ringBounds!!.centerX(), ringBounds!!.centerY())
            progressRingPaint!!.shader.setLocalMatrix(matrix)
            progressRingPaint!!.color = progressGradient!![0]
        }
    }

    private fun setupBackgroundRingPaint() {
        backgroundRingPaint = Paint().apply {
            color = backgroundRingColor
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = backgroundRingSize
        }
    }

    private fun setupAnimator() {
        // The property name reaches setProgress by reflection. The start and end values are
        // replaced on each startAnimation call.
        animator = ObjectAnimator.ofFloat(this, "progress", progress, progress)
        animator?.duration = 1200
        animator?.interpolator = defaultInterpolator
        animator?.startDelay = 500
        // Mirrors every frame into currentProgress so a later animation resumes from the value
        // shown.
        animator?.addUpdateListener { valueAnimator ->
            currentProgress = valueAnimator.animatedValue as Float
            progress = currentProgress
        }
    }

    fun startAnimation() {
        val startValues = progress
        // The set value becomes the target. The display jumps back to the last animated value
        // during the 500 ms start delay.
        progress = currentProgress
        animator!!.setFloatValues(currentProgress, startValues)
        animator!!.start()
    }

    /**
     * The paints and bounds are non-null only after onSizeChanged has run.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (backgroundRingSize > 0) {
            canvas.drawArc(
                ringBounds!!, 360f,
                360f, false,
                backgroundRingPaint!!
            )
        }
        if (progressRingSize > 0) {
            canvas.drawArc(
                ringBounds!!, -90f,
                sweepAngle, false,
                progressRingPaint!!
            )
        }
    }

    private val sweepAngle: Float
        get() {
            // Degrees per progress unit. With max 100, progress 25 gives 3.6 × 25 = 90 degrees, a
            // quarter ring.
            val percentage = 360f / max
            return percentage * progress
        }
}
