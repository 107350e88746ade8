// Stand-in for the Mapbox Maps SDK v11 camera animations (not served; see com.mapbox.maps.MapView):
// the render-less map does not animate, so flyTo and easeTo set the target camera at once (flyTo then
// tells the options' animator listener that the animation started and ended).
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import android.animation.ValueAnimator
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

/** duration is in milliseconds. */
data class MapAnimationOptions(val duration: Long?, val animatorListener: Animator.AnimatorListener? = null) {
    class Builder {
        private var duration: Long? = null
        private var animatorListener: Animator.AnimatorListener? = null
        fun duration(duration: Long) = apply { this.duration = duration }
        fun animatorListener(animatorListener: Animator.AnimatorListener?) = apply { this.animatorListener = animatorListener }
        fun build() = MapAnimationOptions(duration, animatorListener)
    }

    companion object {
        fun mapAnimationOptions(block: Builder.() -> Unit) = Builder().apply(block).build()
    }
}

fun MapboxMap.flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null): Cancelable {
    setCamera(cameraOptions)
    animationOptions?.animatorListener?.let { ValueAnimator().run { it.onAnimationStart(this); it.onAnimationEnd(this) } }
    return Cancelable {}
}

fun MapboxMap.easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null): Cancelable {
    setCamera(cameraOptions)
    return Cancelable {}
}
