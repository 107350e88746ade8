/*
 * Lists the buttons a notification can carry. Each has the action name sent in the message and
 * label, icon and color resources, which are left at 0 when not given.
 */
package no.melbetra.app.notifications

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import no.melbetra.app.R

enum class NotificationAction(
    val remoteName: String,
    @StringRes val labelResInt: Int = 0,
    @DrawableRes val iconResInt: Int = 0,
    @ColorRes val colorResInt: Int = 0,
) {
    DEFAULT("default"),
    OPEN_APP("open_app", R.string.notification_action_open, R.drawable.ic_24_open),
    ACCEPT("accept", R.string.accept, colorResInt = R.color.orange_main),
    DECLINE("decline", R.string.decline, colorResInt = R.color.grey);

    companion object {
        /**
         * A null or unknown name maps to DEFAULT.
         */
        fun fromRemoteName(remoteName: String?): NotificationAction {
            if (remoteName == null) return DEFAULT
            return entries.firstOrNull { it.remoteName == remoteName } ?: DEFAULT
        }
    }
}
