/*
 * Turns incoming Firebase Cloud Messaging payloads into Android system notifications. Both entry
 * points, handleIntent for the raw delivery intent and onMessageReceived for a parsed
 * RemoteMessage, wrap the payload in NotificationData and pick a NotificationType. Post, group and
 * follower types go to handleNotificationType, and the rest go to sendGeneralNotification. Each
 * route builds a MainActivity intent with the type's remote name, the notification id and the
 * payload bundle as extras, wraps it in pending intents and passes everything to makeNotification.
 * makeNotification downloads any image, creates the channel and posts the notification. The only
 * shared mutable state is the atomic counter used when no other id source exists.
 */
package no.melbetra.app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.MessagingAnalytics
import com.google.firebase.messaging.RemoteMessage
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import no.melbetra.app.MainActivity
import no.melbetra.app.R
import no.melbetra.app.utils.exts.capitalize
import no.melbetra.app.utils.log.LogUtils

class NotificationService : FirebaseMessagingService(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    companion object {
        /**
         * Tag used by the LogUtils.LOGD calls in the routing methods.
         */
        private val TAG = LogUtils.makeLogTag(NotificationService::class.java)
    }

    /**
     * Flattened view of one push payload: the raw RemoteMessage, a Bundle of its key/value data,
     * and the Firebase metadata and notification fields pulled out of it. It is built by
     * fromIntent or fromRemoteMessage, and type and getNotificationId read only the data bundle.
     */
    data class NotificationData(
            val remoteMessage: RemoteMessage,
            val data: Bundle = Bundle(),
            val deliveredPriority: String?, val sentTime: Long?, val ttl: Int?,
            val productId: Int?, val originalPriority: String?, val notificationEnabled: String?,
            val dnp: String?, val notificationTitle: String?, val notificationBody: String?,
            val imageUrl: String? = null,
            val userId: String? = null) {
        /**
         * Resolved on every read from the TYPE entry of data. A missing entry or an empty string
         * gives GENERAL. The NEW_POST remote name is split by SOCIAL_ID: exactly
         * "000_default_public_id" stays NEW_POST, and any other value, including null, becomes
         * NEW_GROUP_POST. Every other string goes to NotificationType.fromRemoteName.
         */
        val type: NotificationType
            get() {
                val typeField = NotificationDataKey.getData(NotificationDataKey.TYPE, data)
                typeField.second?.let { typeStr ->
                    return when(typeStr) {
                        "" -> NotificationType.GENERAL
                        NotificationType.NEW_POST.remoteName -> {
                            val socialId = NotificationDataKey.getData(NotificationDataKey.SOCIAL_ID, data).second
                            if (socialId == "000_default_public_id") NotificationType.NEW_POST else NotificationType.NEW_GROUP_POST
                        }
                        else -> NotificationType.fromRemoteName(typeField.second)
                    }
                } ?: return NotificationType.GENERAL
            }
        /**
         * Uses the REF entry of data, so repeated messages with the same ref get one id and
         * replace the earlier notification.
         */
        fun getNotificationId(type: NotificationType): Int {
            val ref = NotificationDataKey.getData(NotificationDataKey.REF, data)
            return getNotificationId(type, ref.second)
        }
        companion object {
            /**
             * Returns the ref's String.hashCode when present, otherwise the type's ordinal.
             * Example: ref "abc" gives 96354 for any type, and a null ref with a type of ordinal 3
             * gives 3. Distinct refs can hash to the same id.
             */
            fun getNotificationId(type: NotificationType, ref: String?): Int {
                return (ref?.hashCode() ?: type.ordinal)
            }
            /**
             * Reads the delivery intent's extras, where notification fields sit under
             * gcm.notification.* keys and metadata under google.* keys. It returns null when the
             * intent or its extras are null. The image comes from gcm.notification.image unless
             * that is null or empty, otherwise from the plain image key. The whole extras bundle
             * becomes both the RemoteMessage and data. Bundle.getLong and getInt return 0 for
             * absent keys, so sentTime, ttl and productId are never null on this path.
             */
            fun fromIntent(intent: Intent?): NotificationData? {
                return intent?.extras?.let { bundle ->
                    val title = bundle.getString("gcm.notification.title")
                    val body = bundle.getString("gcm.notification.body")
                    val imageUrl = bundle.getString("gcm.notification.image").takeUnless { it.isNullOrEmpty() }
                            ?: bundle.getString("image")
                    NotificationData(
                            RemoteMessage(bundle),
                            bundle,
                            bundle.getString("google.delivered_priority"),
                            bundle.getLong("google.sent_time"),
                            bundle.getInt("google.ttl"),
                            bundle.getInt("google.product_id"),
                            bundle.getString("google.original_priority"),
                            bundle.getString("gcm.notification.e"),
                            bundle.getString("gcm.n.dnp"),
                            title, body, imageUrl,
                            bundle.getString("userId")
                    )
                }
            }

            /**
             * Copies each data entry into a new Bundle as a string, so data holds only the
             * message's data map. productId is parsed with toIntOrNull and is null for missing or
             * non-numeric text. The image prefers the notification payload's imageUrl, then the
             * data imageUrl key, then the data image key.
             */
            fun fromRemoteMessage(message: RemoteMessage): NotificationData {
                        return NotificationData(message,
                            message.data.entries.fold(Bundle(), { acc, entry ->
                                acc.apply { putString(entry.key, entry.value) }
                            }),
                            message.data["google.delivered_priority"],
                            message.sentTime,
                            message.ttl,
                            message.data["google.product_id"]?.toIntOrNull(),
                            message.data["google.original_priority"],
                            message.data["gcm.notification.e"],
                            message.data["gcm.n.dnp"],
                            message.notification?.title,
                            message.notification?.body,
                            message.notification?.imageUrl?.toString() ?: message.data["imageUrl"] ?: message.data["image"],
                            message.data["userId"])
            }
        }
    }

    /**
     * Fallback id source shared by both notification paths.
     */
    private val notificationIdCounter = AtomicInteger(0)

    /**
     * Lock-free increment with wrap-around. It reads the counter, computes next, and retries if
     * another thread changed the counter between get and compareAndSet. The first call returns 1,
     * and after Int.MAX_VALUE the next value is 0, so ids never go negative.
     */
    private fun getUniqueNotificationId(): Int {

        while (true) {
            val current = notificationIdCounter.get()
            val next = if (current == Int.MAX_VALUE) 0 else current + 1
            if (notificationIdCounter.compareAndSet(current, next)) {
                return next
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    /**
     * Intercepts the delivery intent before the superclass processes it. The eight listed types go
     * to handleNotificationType. Other types that have a title are logged with MessagingAnalytics
     * and shown here, so super.handleIntent does not run for them. Without a title, or when the
     * intent gives no NotificationData, the superclass handles the intent.
     */
    override fun handleIntent(intent: Intent) {
        NotificationData.fromIntent(intent)?.also { data ->
            when(data.type) {
                NotificationType.POST_DETAILS,
                NotificationType.NEW_POST,
                NotificationType.NEW_GROUP_POST,
                NotificationType.POST_LIKE,
                NotificationType.POST_COMMENT,
                NotificationType.GROUP_INVITE,
                NotificationType.GROUP_REQUEST,
                NotificationType.NEW_FOLLOWER -> handleNotificationType(data)
                else -> {
                    if(data.notificationTitle != null) {
                        MessagingAnalytics.logNotificationReceived(intent)
                        sendGeneralNotification(data)
                    } else {
                        super.handleIntent(intent)
                    }
                }
            }
        } ?: super.handleIntent(intent)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Unlike handleIntent, this takes the type from NotificationType.typeFromData on the raw
        // data map rather than from NotificationData.type.
        val type = NotificationType.Companion.typeFromData(message.data)
        when(type) {
            NotificationType.POST_DETAILS,
            NotificationType.NEW_POST,
            NotificationType.NEW_GROUP_POST,
            NotificationType.POST_LIKE,
            NotificationType.POST_COMMENT,
            NotificationType.GROUP_INVITE,
            NotificationType.GROUP_REQUEST,
            NotificationType.NEW_FOLLOWER -> handleNotificationType(NotificationData.fromRemoteMessage(message))
            else -> {
                LogUtils.LOGD(TAG, "Unknown notification type")
                // Every other type, GENERAL included, is still shown through the general path.
                sendGeneralNotification(NotificationData.fromRemoteMessage(message))
            }
        }
    }

    /**
     * Shows a notification on the general channel for payloads without a specific handler,
     * persisting it through FireStoreNotificationWorker before posting.
     */
    private fun sendGeneralNotification(data: NotificationData) {

        // The id is the hash of the sent time, so a message delivered twice with the same
        // timestamp replaces its earlier notification; only a null sentTime uses the counter.
        // Long.hashCode xors the two 32-bit halves, e.g. 4294967297 hashes to 0.
        var notificationId = data.sentTime?.hashCode() ?: getUniqueNotificationId()
        val type = NotificationType.GENERAL

        // Save the notification for the user
        FireStoreNotificationWorker.saveUserNotification(this, notificationId, data)

        // NEW_TASK is required to start an activity from a Service context; SINGLE_TOP reuses an
        // instance already on top instead of stacking another.
        val intent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("no.melbetra_playground.appNavigateTo", type.remoteName)
            putExtra("no.melbetra_playground.appNotificationExtras", data.data)
            putExtra("no.melbetra_playground.appNotificationId", notificationId)
        }
        val pendingIntent = NotificationHelper.createPendingIntent(
            this,
            notificationId,
            intent
        )
        // A single OPEN_APP button. Its request code 31 * id + ordinal differs from the content
        // intent's code, which is the id itself. Example: id 10 with ordinal 0 gives 310.
        val actions = listOf(
            NotificationCompat.Action(
                NotificationAction.OPEN_APP.iconResInt,
                getString(NotificationAction.OPEN_APP.labelResInt),
                NotificationHelper.createPendingIntent(
                    this, 31 * notificationId + NotificationAction.OPEN_APP.ordinal,
                    intent.putExtra("no.melbetra_playground.appNotificationAction", NotificationAction.OPEN_APP.remoteName)
                )
            )
        )

        // autoCancel false keeps the notification after a tap; the importance and channel name
        // apply when makeNotification creates the channel.
        makeNotification(
            notificationId = notificationId,
            title = data.notificationTitle,
            body = data.notificationBody,
            intent = pendingIntent,
            channelId = type.remoteName,
            channelName = getString(R.string.notification_general_channel_name),
            importance = NotificationManager.IMPORTANCE_DEFAULT,
            autoCancel = false,
            actions = actions,
            imageUrl = data.imageUrl
        )
    }

    /**
     * Downloads an image from the given URL and returns it as a Bitmap.
     *
     * @param imageUrl The URL of the image to download
     * @return The downloaded image as a Bitmap, or null if the download failed
     */
    private fun getBitmapFromUrl(imageUrl: String?): Bitmap? {
        // A null or empty URL skips the network entirely.
        if (imageUrl.isNullOrEmpty()) return null

        // Any exception, such as a malformed URL, a non-HTTP scheme failing the cast, or an I/O
        // error, yields null, so the notification is still posted without an image.
        return try {
            val connection = URL(imageUrl).openConnection() as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                connection.inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                // Disconnects even when reading or decoding throws, before the outer catch turns
                // the failure into null.
                connection.disconnect()
            }
        } catch (e: Exception) {
            null
        }
    }



    /**
     * Builds notifications for the post, group and follower types, with text produced by
     * NotificationHelper from the type and payload.
     */
    private fun handleNotificationType(message: NotificationData) {
        val type = message.type
        // The id is the REF hash, or the type ordinal when REF is missing. If that equals
        // GENERAL's ordinal, from either source, it is replaced by the sent-time hash or the
        // counter.
        val notificationId = message.getNotificationId(type).let {
            if(it == NotificationType.GENERAL.ordinal)
                message.sentTime?.hashCode() ?: getUniqueNotificationId()
            else it
        }

        val intent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // REORDER_TO_FRONT brings an existing MainActivity instance in the task forward rather
            // than starting another.
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("no.melbetra_playground.appNavigateTo", type.remoteName)
            putExtra("no.melbetra_playground.appNotificationId", notificationId)
            putExtra("no.melbetra_playground.appNotificationExtras", message.data)
        }

        val pendingIntent = NotificationHelper.createPendingIntent(
            this,
            notificationId,
            intent
        )

        // One button per action of the type. Each button goes through createActionIntent with a
        // Bundle repeating the id, target, action name and payload. Its request code is 31 * id +
        // ordinal. Example: id 7 with ordinals 0 and 1 gives 217 and 218.
        val actions: List<NotificationCompat.Action> =
            type.actions.map { action ->
                NotificationCompat.Action(
                    action.iconResInt,
                    getString(action.labelResInt).capitalize(),
                    NotificationHelper.createActionIntent(
                        this@NotificationService,
                        31 * notificationId + action.ordinal,
                        Bundle().apply {
                            putInt("no.melbetra_playground.appNotificationId", notificationId)
                            putString("no.melbetra_playground.appNavigateTo", type.remoteName)
                            putString("no.melbetra_playground.appNotificationAction", action.remoteName)
                            putBundle("no.melbetra_playground.appNotificationExtras", message.data)
                        }
                    )
                )
            }
        val msgData = message.data.let { NotificationHelper.getMessageDataFromBundle(it) }
        // A missing title or body is passed as an empty string for NotificationHelper to fall back
        // on.
        val title = NotificationHelper.getTitleFromType(this, type, msgData, message.notificationTitle ?: "")
        val msg = NotificationHelper.getMessageFromType(this, type, msgData,message.notificationBody ?: "")
        val channelId = type.remoteName
        // A type whose channel name resource is 0 uses the general channel name; the channel id is
        // always the type's remote name.
        val channelName = getString(if (type.resIntChannelName == 0) R.string.notification_general_channel_name else type.resIntChannelName)
        val importance = type.importance

        // POST_DETAILS is routed here by both entry points but falls to the logging branch, so no
        // notification is posted for it.
        when(type) {
            NotificationType.NEW_POST,
            NotificationType.NEW_GROUP_POST,
            NotificationType.POST_LIKE,
            NotificationType.POST_COMMENT,
            NotificationType.GROUP_INVITE,
            NotificationType.GROUP_REQUEST,
            NotificationType.NEW_FOLLOWER -> {
                makeNotification(
                    notificationId = notificationId,
                    title = title,
                    body = msg,
                    intent = pendingIntent,
                    channelId = channelId,
                    channelName = channelName,
                    importance = importance,
                    autoCancel = actions.isEmpty(),
                    actions = actions
                )
            }
            else -> {
                LogUtils.LOGD(TAG, "Unknown notification type")
            }
        }
    }

    /**
     * Posts one notification and creates its channel. The image download is synchronous, so when
     * imageUrl is set this blocks the calling thread for the network fetch.
     */
    private fun makeNotification(
        notificationId: Int,
        title: String?,
        body: String?,
        intent: PendingIntent?,
        channelId: String,
        channelName: String,
        importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
        autoCancel: Boolean = true,
        actions: List<NotificationCompat.Action> = emptyList(),
        imageUrl: String? = null,
    ) {
        // Sound URI built from the package name and a fixed numeric resource id.
        val soundUri = Uri.parse("android.resource://${applicationContext.packageName}/2132017160")
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // BigTextStyle expands long bodies. A builder keeps one style, so a loaded image replaces
        // this with BigPictureStyle below.
        val style = NotificationCompat.BigTextStyle().bigText(body)

        // Try to load the image if URL is provided
        val bitmap = getBitmapFromUrl(imageUrl)

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(style)
            .setAutoCancel(autoCancel)
            .setSound(soundUri ?: defaultSoundUri)
            .setContentIntent(intent)
            .setColor(ContextCompat.getColor(this@NotificationService, R.color.default_notification_color))
            .apply {
                actions.forEach { action ->
                    addAction(action)
                }
                // If image loaded successfully, add it as a large icon and switch to the big picture style
                bitmap?.let {
                    setLargeIcon(it)
                    setStyle(NotificationCompat.BigPictureStyle().bigPicture(it))
                }
            }

        // createNotificationChannel accepts an existing id, so this runs on every post, but an
        // existing channel keeps its original sound and importance.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Set up the notification channel (Android 8.0+)
        val channel = NotificationChannel(
            channelId,
            channelName,
            importance,
        )
        channel.setSound(soundUri ?: defaultSoundUri,
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
        notificationManager.createNotificationChannel(channel)

        // Posting with an id already on screen replaces that notification instead of adding
        // another.
        notificationManager.notify(notificationId, notificationBuilder.build())
    }
}
