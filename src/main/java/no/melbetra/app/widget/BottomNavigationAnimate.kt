package no.melbetra.app.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.view.drawToBitmap
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.WeakHashMap

private val pendingShows = WeakHashMap<BottomNavigationView, Animator>()

fun BottomNavigationView.show() {
    if (this.visibility == View.VISIBLE || pendingShows.containsKey(this))
        return
    val parent = parent as ViewGroup
    // An unlaid view has zero size and position, so the snapshot and the animation target would be
    // wrong. It is measured to the parent's width and placed at the parent's bottom edge.
    if (!isLaidOut) {
        // view is not laid out yet.
        // measure and layout it.
        measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.AT_MOST)
        )
        layout(
            parent.left,
            parent.height - this.measuredHeight,
            parent.right,
            parent.height
        )
    }
    // creating a duplicate bitmap of the, view which has to be translated but is still not visible
    val drawable = BitmapDrawable(context.resources, this.drawToBitmap())
    // bounds the bitmap with the current view position and dimens
    drawable.setBounds(this.left, parent.height, this.right, parent.height + this.height)
    // now adding the view to the overlay.
    parent.overlay.add(drawable)
    // animating the bitmap.
    ValueAnimator.ofInt(parent.height, this.top).run {
        startDelay = 100
        duration = 300
        interpolator = AnimationUtils.loadInterpolator(
            context,
            android.R.interpolator.linear_out_slow_in
        )
        addUpdateListener {
            val value = it.animatedValue as Int
            drawable.setBounds(
                this@show.left,
                value,
                this@show.right,
                value + this@show.height
            )
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // once the translation is completed, now the view can be made visible and the bitmap can be removed.
                parent.overlay.remove(drawable)
                // The view becomes VISIBLE only here. Until then the pending entry keeps show()
                // from starting again, and hide() cancels it.
                if (pendingShows.remove(this@show) !== animation) return
                this@show.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        pendingShows[this@show] = this
        start()
    }
}

fun BottomNavigationView.hide() {
    pendingShows.remove(this)?.cancel()
    // Only GONE returns early. An INVISIBLE bar is still snapshotted and animated out.
    if (this.visibility == View.GONE)
        return
    try {
        // drawToBitmap throws on a view that is not laid out. The snapshot is therefore taken
        // first, while the bar is still visible and before anything changes.
        val drawable: BitmapDrawable = BitmapDrawable(context.resources, this.drawToBitmap())
        val parent = parent as ViewGroup
        drawable.setBounds(this.left, this.top, this.right, this.bottom)
        parent.overlay.add(drawable)
        // The view is hidden at once so the layout can reclaim its space while the overlay copy
        // slides out.
        this.visibility = View.GONE
        ValueAnimator.ofInt(this.top, parent.height).run {
            startDelay = 100
            duration = 200
            interpolator = AnimationUtils.loadInterpolator(
                context,
                android.R.interpolator.fast_out_linear_in
            )
            addUpdateListener {
                val value = it.animatedValue as Int
                drawable.setBounds(
                    this@hide.left,
                    value,
                    this@hide.right,
                    value + this@hide.height
                )
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    parent.overlay.remove(drawable)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    } catch (e: Exception) {
        // Failures are only printed. If the snapshot fails, visibility is left as it was.
        e.printStackTrace()
    }
}
