/*
 * Turns a notification type plus its MessageData into display title and body text, and builds the
 * PendingIntents and intents that notifications and their actions fire. Title and body text come
 * from the type's string resources: a resource field of 0 means it is absent, and the caller's
 * original text is used instead. Action buttons are routed as broadcasts to
 * NotificationActionReceiver with the given bundle, while taps can bring MainActivity forward with
 * extras. Every PendingIntent here is immutable and replaces the extras of an earlier matching
 * one.
 */
package no.melbetra.app.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import no.melbetra.app.MainActivity
import no.melbetra.app.data.models.MessageData
import no.melbetra.app.utils.log.LogUtils

class NotificationHelper {

    companion object {
        private const val TAG = "NotificationHelper"

        fun getTitleFromType(context: Context, type: NotificationType, data: MessageData, orgTitle: String = "", includeBold: Boolean = false): String {
            return when(type) {
                NotificationType.POST_COMMENT -> {
                    if (type.resIntMessageFormat != 0 && data.userName != null) {
                        context.getString(type.resIntMessageFormat, if(includeBold) "<b>@${data.userName}</b>" else "@${data.userName}" )
                    } else if(type.resIntTitle != 0){
                        context.getString(type.resIntTitle)
                    } else {
                        orgTitle
                    }
                }
                else -> {
                    if(type.resIntTitle != 0){
                        context.getString(type.resIntTitle)
                    } else {
                        orgTitle
                    }
                }
            }
        }

        /**
         * The branch is chosen by type. A format resource is used only when every name it needs is
         * non-null; otherwise the description resource is used, and orgBody is the last resort.
         */
        fun getMessageFromType(context: Context, type: NotificationType, data: MessageData, orgBody: String = "",  includeBold: Boolean = false): String {
            return when(type){
                NotificationType.NEW_FOLLOWER, NotificationType.POST_LIKE, NotificationType.NEW_POST -> {
                    if(type.resIntMessageFormat != 0 && data.userName != null) {
                        context.getString(type.resIntMessageFormat, if(includeBold) "<b>@${data.userName}</b>" else "@${data.userName}" )
                    } else if(type.resIntDescription != 0){
                        context.getString(type.resIntDescription)
                    } else {
                        orgBody
                    }
                }
                // Unlike the other formats, the user name here gets no "@" prefix. If either
                // userName or socialName is null, the plain description is shown.
                NotificationType.GROUP_INVITE, NotificationType.GROUP_REQUEST -> {
                    if(type.resIntMessageFormat != 0 && data.userName != null && data.socialName != null) {
                        context.getString(type.resIntMessageFormat,
                            if(includeBold) "<b>${data.userName}</b>" else data.userName,
                            if(includeBold) "<b>${data.socialName}</b>" else data.socialName
                        )
                    } else if(type.resIntDescription != 0){
                        context.getString(type.resIntDescription)
                    } else {
                        orgBody
                    }
                }
                NotificationType.NEW_GROUP_POST -> {
                    if(type.resIntMessageFormat != 0 && data.userName != null && data.socialName != null) {
                        context.getString(type.resIntMessageFormat,
                            if(includeBold) "<b>@${data.userName}</b>" else "@${data.userName}",
                            if(includeBold) "<b>${data.socialName}</b>" else data.socialName
                        )
                    } else if(type.resIntDescription != 0){
                        context.getString(type.resIntDescription)
                    } else {
                        orgBody
                    }
                }
                // These types ignore resources and show the sender's body, cut to 60 characters
                // plus "...". For example, a 75-character body becomes 63 characters, and a body
                // of 60 or fewer is unchanged.
                NotificationType.POST_COMMENT, NotificationType.GENERAL -> {
                    orgBody.let {
                        if(it.length > 60) {
                            it.substring(0, 60) + "..."
                        } else {
                            it
                        }
                    }
                }
                else -> {
                    if(type.resIntDescription != 0){
                        context.getString(type.resIntDescription)
                    } else {
                        orgBody
                    }
                }
            }
        }

        fun getMessageDataFromBundle(bundle: Bundle?): MessageData {
            return if(bundle == null) {
                // A null bundle yields a default MessageData, so callers never receive null.
                MessageData()
            } else {
                MessageData.fromBundle(bundle)
            }
        }

        fun createPendingIntent(
            context: Context,
            requestCode: Int,
            intent: Intent
        ): PendingIntent {
            // FLAG_IMMUTABLE stops the receiving app from filling in the intent.
            // FLAG_UPDATE_CURRENT makes a reused request code with an equal intent overwrite the
            // old extras. Because extras do not count in that equality, each distinct notification
            // needs its own requestCode.
            return PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        fun createPendingBroadcast(
            context: Context,
            requestCode: Int,
            intent: Intent
        ): PendingIntent {
            return PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        fun createActionIntent(
            context: Context,
            requestCode: Int,
            bundle: Bundle
        ): PendingIntent {
            // The explicit component means the broadcast reaches only NotificationActionReceiver,
            // which reads the action details from these extras.
            val intent = Intent(context, NotificationActionReceiver::class.java).apply {
                this.putExtras(bundle)
            }
            return createPendingBroadcast(context, requestCode, intent)
        }

        /**
         * NEW_TASK allows starting from a non-Activity context such as a receiver.
         * REORDER_TO_FRONT raises an existing MainActivity instead of stacking a new one, and
         * SINGLE_TOP delivers the extras to the current top instance. A failed start is logged,
         * not thrown.
         */
        fun bringMainAppToForeground(context: Context, extras: Bundle) {
            val intent = Intent(context, MainActivity::class.java).apply {
                action = Intent.ACTION_MAIN
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtras(extras)
            }
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                LogUtils.LOGE(TAG, "Failed to start main activity", e)
            }
        }

        fun clearNotification(context: Context, notificationId: Int) {
            // An id of 0 is treated as "no notification", so nothing is cancelled.
            if (notificationId != 0) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(notificationId)
            } else {
                LogUtils.LOGD(TAG, "Notification id not found")
            }
        }
    }
}
