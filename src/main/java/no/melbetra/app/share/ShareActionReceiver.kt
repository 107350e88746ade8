/*
 * Runs when the user picks a target in the system share chooser. It reads which app component was
 * chosen and logs and tracks that app's package name. ShareHelper reaches it through the broadcast
 * PendingIntent it passes to the chooser.
 */
package no.melbetra.app.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.log.LogUtils

class ShareActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // On Android 13 and later the typed overload is used, and older versions use the
        // deprecated untyped one. If the extra is missing the result is null and nothing is
        // tracked.
        val clickedComponent: ComponentName? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)
        }
        clickedComponent?.let {
            LogUtils.LOGD(TAG, "sharedWaypointTo: ${it.packageName}")
            TrackUtils.trackShareContent("waypoint_shared", null, it.packageName)
        }
    }

    companion object {
        private val TAG: String = LogUtils.makeLogTag(ShareActionReceiver::class.java)
    }
}
