/*
 * Sets or clears the keep-screen-on window flag from the AR tracking state, and touches the window
 * only when that state changes.
 */
package no.melbetra.app.ui.scan.ar.common.helpers

import android.app.Activity
import android.view.WindowManager
import com.google.ar.core.TrackingState

/**
 * Keeps the screen on while the camera is tracking, and lets it sleep otherwise.
 */
class TrackingStateHelper(private val activity: Activity) {
    private var previousTrackingState: TrackingState? = null

    fun updateKeepScreenOnFlag(trackingState: TrackingState) {
        // A repeated state returns early, so per-frame calls post no UI work.
        if (trackingState == previousTrackingState) return
        previousTrackingState = trackingState
        // Window flags are changed on the UI thread, so callers on another thread, such as a GL
        // loop, can still use this.
        activity.runOnUiThread {
            if (trackingState == TrackingState.TRACKING) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }
}
