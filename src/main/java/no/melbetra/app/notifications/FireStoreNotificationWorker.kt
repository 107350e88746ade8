/*
 * Saves a received push notification as an unread record in the signed-in user's Firestore data,
 * in the background. The companion packs the notification fields and its id into WorkManager input
 * data and enqueues a one-time job. doWork reads the same keys back, builds a TopicMessage wrapped
 * in a Notification, and adds it to the user's received-notifications collection. The keys written
 * and read must match, or fields arrive empty.
 */
package no.melbetra.app.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.melbetra.app.data.models.Notification
import no.melbetra.app.data.models.TopicMessage
import no.melbetra.app.notifications.NotificationDataKey.IMAGE_URL
import no.melbetra.app.notifications.NotificationDataKey.ORIGINAL_MESSAGE
import no.melbetra.app.notifications.NotificationDataKey.ORIGINAL_TITLE
import no.melbetra.app.notifications.NotificationDataKey.SENT_TIME_LONG
import no.melbetra.app.notifications.NotificationDataKey.TYPE
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGD
import java.util.Date

class FireStoreNotificationWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    companion object {
        private val TAG = LogUtils.makeLogTag(FireStoreNotificationWorker::class.java)

        /**
         * Called with the id of the posted notification. A null sent time is stored as 0 so that
         * doWork can fall back to the current time.
         */
        fun saveUserNotification(context: Context, notificationId: Int, data: NotificationService.NotificationData) {
            val inputData = Data.Builder()
                .putString(TYPE.remoteName, data.type.remoteName)
                .putString(ORIGINAL_TITLE.remoteName, data.notificationTitle)
                .putString(ORIGINAL_MESSAGE.remoteName, data.notificationBody)
                .putString(IMAGE_URL.remoteName, data.imageUrl)
                .putInt("no.melbetra_playground.appNotificationId", notificationId)
                .putLong(SENT_TIME_LONG.remoteName, data.sentTime ?: 0L)
                .build()

            val work = OneTimeWorkRequestBuilder<FireStoreNotificationWorker>()
                .setInputData(inputData)
                .build()
            val workManager = WorkManager.getInstance(context)
            workManager.enqueue(work)
        }
    }

    override suspend fun doWork(): Result {
        // Without a signed-in user there is no path to write to, so the job fails and WorkManager
        // does not retry it.
        val sUserId = FirebaseAuth.getInstance().currentUser?.uid ?: return Result.failure()
        val sentTimeLong = inputData.getLong(SENT_TIME_LONG.remoteName, 0)
        // A sent time of 0 means unknown, so the record is dated at the moment it is saved; for
        // example, a missing value gives created equal to updated.
        val sentTime = if (sentTimeLong > 0) Date(sentTimeLong) else Date()
        val savedTime = Date()

        val msg = TopicMessage(
            id = inputData.getInt("no.melbetra_playground.appNotificationId", 0).toString(),
            topic = inputData.getString(TYPE.remoteName) ?: NotificationType.GENERAL.remoteName,
            title = inputData.getString(ORIGINAL_TITLE.remoteName),
            body = inputData.getString(ORIGINAL_MESSAGE.remoteName),
            imageUrl = inputData.getString(IMAGE_URL.remoteName),
        )

        val savedMessage = Notification(
            topicMessage = msg,
            hasRead = false,
            created = sentTime,
            updated = savedTime,
        ).toWritableTopicNotification()

        return withContext(Dispatchers.IO) {
            try {
                // The fixed document 000_received_notifications holds the received messages in a
                // subcollection under each user.
                val path =
                    "users/$sUserId/notifications/000_received_notifications/notifications"
                val db = FirebaseFirestore.getInstance()
                // The add is not awaited: success is returned once the write has started, and its
                // outcome only shows in the log.
                db.collection(path)
                    .add(savedMessage)
                    .addOnSuccessListener { documentReference ->
                        LOGD(TAG, "DocumentSnapshot added with ID: ${documentReference.id}")
                    }
                    .addOnFailureListener { e ->
                        LOGD(TAG, "Error adding document", e)
                    }
                Result.success()
            } catch (e: Exception) {
                LOGD(TAG, "Error storing notification", e)
                Result.failure()
            }
        }
    }
}
