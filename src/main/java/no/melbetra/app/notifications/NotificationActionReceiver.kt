/*
 * Handles taps on a notification or on its action buttons. General notifications and the open-app
 * action just bring the app forward. Accept or decline on a group invite or request becomes
 * WorkManager input for UpdateServiceWorker, so the broadcast returns at once. Other notification
 * types are ignored.
 */
package no.melbetra.app.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.auth.FirebaseAuth
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGD

class NotificationActionReceiver : BroadcastReceiver() {

    companion object {
        private val TAG = LogUtils.makeLogTag(NotificationActionReceiver::class.java)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without extras carries nothing to act on.
        val bundle = intent.extras ?: return
        val navigateTo = bundle.getString("no.melbetra_playground.appNavigateTo")
        // Defaults to 0 when the id is absent.
        val notificationId = bundle.getInt("no.melbetra_playground.appNotificationId")

        // no actions supported for topic notifications
        if (navigateTo == NotificationType.GENERAL.remoteName) {
            NotificationHelper.bringMainAppToForeground(context, bundle)
            return
        }

        if (navigateTo == NotificationType.GROUP_INVITE.remoteName || navigateTo == NotificationType.GROUP_REQUEST.remoteName) {
            val action = NotificationAction.fromRemoteName(
                bundle.getString("no.melbetra_playground.appNotificationAction")
            )
            if (action == NotificationAction.OPEN_APP) {
                NotificationHelper.bringMainAppToForeground(context, bundle)
                return
            }
            val extras = bundle.getBundle("no.melbetra_playground.appNotificationExtras")
            // data for group requests and invites is read the same way
            val messageData = NotificationHelper.getMessageDataFromBundle(extras)
            val isRequest = navigateTo == NotificationType.GROUP_REQUEST.remoteName
            // the target user that needs to be updated
            val targetUserId =
                if (isRequest) messageData.userId else FirebaseAuth.getInstance().currentUser?.uid

            // Falls back to the document reference, so "social/abc" gives "abc".
            @Suppress("KotlinConstantConditions") val socId =
                messageData.socialId ?: messageData.ref?.replace("social/", "")

            // DEFAULT, which also covers an absent or unknown action name, or any missing id
            // leaves nothing to update, so the notification is only cleared.
            if (action == NotificationAction.DEFAULT || socId == null || targetUserId == null) {
                LOGD(TAG, "missing required action data")
                NotificationHelper.clearNotification(context, notificationId)
                return
            }

            val data = Data.Builder()
                .putInt("no.melbetra_playground.appNotificationId", notificationId)
                .putString(NotificationDataKey.TYPE.remoteName, messageData.type)
                .putString(NotificationDataKey.REQUEST_ID.remoteName, messageData.requestId)
                .putString(NotificationDataKey.INVITE_ID.remoteName, messageData.inviteId)
                .putString(NotificationDataKey.SOCIAL_ID.remoteName, socId)
                .putString(NotificationDataKey.USER_ID.remoteName, targetUserId)
                .putString(NotificationDataKey.ACTION_TYPE.remoteName, action.remoteName)
                .build()
            // The work is enqueued rather than run here, because onReceive has to return quickly.
            val work = OneTimeWorkRequestBuilder<UpdateServiceWorker>()
                .setInputData(data)
                .build()
            val workManager = WorkManager.getInstance(context)
            workManager.enqueue(work)
        }
    }
}
