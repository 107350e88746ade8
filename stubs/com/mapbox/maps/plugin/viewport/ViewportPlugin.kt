// Stand-in for the Mapbox Maps SDK v11 viewport plugin (not served; see com.mapbox.maps.MapView): it
// keeps the viewport status and tells the observers when it changes. A transition completes at once;
// a follow-puck state leaves the camera alone, since the render-less map has no puck position.
package com.mapbox.maps.plugin.viewport

import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateOptions
import com.mapbox.maps.plugin.viewport.data.ViewportStatusChangeReason
import java.util.concurrent.CopyOnWriteArraySet

interface ViewportState

class FollowPuckViewportState internal constructor(val options: FollowPuckViewportStateOptions) : ViewportState

sealed class ViewportStatus {
    object Idle : ViewportStatus()
    data class State(val state: ViewportState) : ViewportStatus()
}

fun interface ViewportStatusObserver {
    fun onViewportStatusChanged(from: ViewportStatus, to: ViewportStatus, reason: ViewportStatusChangeReason)
}

fun interface CompletionListener {
    fun onComplete(isFinished: Boolean)
}

class ViewportPlugin internal constructor() {
    var status: ViewportStatus = ViewportStatus.Idle
        private set
    private val observers = CopyOnWriteArraySet<ViewportStatusObserver>()

    fun addStatusObserver(observer: ViewportStatusObserver) {
        observers += observer
    }

    fun removeStatusObserver(observer: ViewportStatusObserver) {
        observers -= observer
    }

    fun idle() = setStatus(ViewportStatus.Idle, ViewportStatusChangeReason.IDLE_REQUESTED)

    fun makeFollowPuckViewportState(options: FollowPuckViewportStateOptions = FollowPuckViewportStateOptions.Builder().build()) =
        FollowPuckViewportState(options)

    fun transitionTo(targetState: ViewportState, completionListener: CompletionListener? = null) {
        setStatus(ViewportStatus.State(targetState), ViewportStatusChangeReason.TRANSITION_SUCCEEDED)
        completionListener?.onComplete(true)
    }

    private fun setStatus(to: ViewportStatus, reason: ViewportStatusChangeReason) {
        val from = status
        if (from == to) return
        status = to
        observers.forEach { it.onViewportStatusChanged(from, to, reason) }
    }
}

val MapPluginProviderDelegate.viewport: ViewportPlugin get() = getPlugin(Plugin.VIEWPORT)!!
