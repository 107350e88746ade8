/*
 * Turns a raw Notification into a model the notification list can show, and links it to the users,
 * posts, groups, invites or requests it refers to. fromRemote builds the item, then looks up
 * related data by notification type. For some types it returns null when the referenced object
 * cannot be found, so those notifications are dropped. The read flag is held in Compose state so
 * the UI can observe it. getTitle and getMessages write a fallback user name into the shared data
 * object, so the first of them to run also affects the other.
 */
package no.melbetra.app.ui.compose.notification

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.util.Date
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.data.models.MessageData
import no.melbetra.app.data.models.Notification
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.TopicMessage
import no.melbetra.app.data.models.User
import no.melbetra.app.notifications.NotificationAction
import no.melbetra.app.notifications.NotificationHelper
import no.melbetra.app.notifications.NotificationType
import no.melbetra.app.utils.exts.getTimeSince
import no.melbetra.app.utils.log.LogUtils

/**
 * The constructor copies only fields from the notification. The links to related objects stay null
 * until fromRemote fills them in.
 */
class NotificationItem(notification: Notification) {

    val id: String
    val data: MessageData
    val topicData: TopicMessage
    /**
     * Backing this flag with Compose state means that setting isRead triggers recomposition of any
     * composable that reads it.
     */
    private val isReadState: MutableState<Boolean>
    val title: String
    val message: String
    val type: NotificationType
    
    val timestamp: Date

    var isRead: Boolean
        get() = isReadState.value
        set(value) { isReadState.value = value }

    /**
     * The key joins the remote type name, the ids (a missing id becomes an empty string), and the
     * hash of requestId plus topicData.getHashKey(). For example, with only postId "p1" set, the
     * key is "key:" + remoteName + "p1" + hashOf("" + hashKey).
     */
    val key: String
        get() = "key:${type.remoteName}${data.postId ?: ""}${data.socialId ?: ""}${data.inviteId ?: ""}${data.socialType ?: ""}${((data.requestId ?: "") + topicData.getHashKey()).hashCode()}"

    var user: DisplayUser? = null
    var isClickable: Boolean = false

    var post: Post? = null
    var group: Group? = null
    var invite: Invitation.Invite? = null
    var request: Invitation.Request? = null

    companion object {
        private val TAG = LogUtils.makeLogTag(NotificationItem::class.java)

        /**
         * A null result means the notification should be dropped. Any returned item has
         * isClickable set according to whether its target could be resolved.
         */
        fun fromRemote(
            notification: Notification,
            users: List<DisplayUser>,
            posts: List<Post>,
            user: User?,
            groups: List<Group>
        ): NotificationItem? {
            val model = NotificationItem(notification)
            if (!model.data.userId.isNullOrBlank()) {
                model.user = users.find { it.id == model.data.userId }
            }
            when (model.type) {
                // For post types, a missing postId or ref leaves the item not clickable and
                // without a post. A ref that matches no post in the list makes the whole function
                // return null.
                NotificationType.POST_DETAILS, NotificationType.POST_LIKE, NotificationType.POST_COMMENT, NotificationType.NEW_GROUP_POST, NotificationType.NEW_POST -> {
                    model.data.postId?.let {
                        if (model.data.ref != null) {
                            model.post = posts.find { it.documentPath == model.data.ref }
                            if (model.post == null) return null
                            model.isClickable = true
                       }
                    }
                }
                NotificationType.GROUP_INVITE -> {
                    // Each return null inside these inline lambdas leaves fromRemote itself. So a
                    // missing user, social object or invite list, an empty list, a null inviteId,
                    // or an unmatched id all drop the item.
                    val invite = user?.social?.invites?.let { list ->
                        if(list.isEmpty()) return null
                        model.data.inviteId?.let { value -> list.find { it.inviteId == value } }
                    } ?: return null
                    model.invite = invite
                    model.isClickable = true
                }
                NotificationType.GROUP_REQUEST -> {
                    // The item is dropped when groups is empty, requestId is null, or no group at
                    // ref holds a Pending request with that id. The request that is stored is then
                    // the first one in that group with a matching id.
                    if(groups.isEmpty()) return null
                    // Only groups that still hold a pending request with this id qualify
                    val request = model.data.requestId?.let { requestId ->
                        groups.find {
                            it.documentPath == model.data.ref && it.requests.any {
                                it.requestId == requestId && it.status == SocialAdapter.Status.Pending
                            }
                        }?.requests?.find { it.requestId == model.data.requestId }
                    } ?: return null
                    model.request = request
                    model.isClickable = true
                }
                NotificationType.NEW_FOLLOWER -> {
                    model.isClickable = model.data.userId != null
                }
                // GENERAL notifications can be tapped only when the topic message carries a title.
                // Any type not listed here stays not clickable.
                NotificationType.GENERAL -> {
                    model.isClickable = model.topicData.title != null
                }
                else -> {}
            }
            return model
        }
    }

    init {
        id = notification.id ?: ""
        data = notification.message.data
        topicData = notification.topicMessage
        // The title and body come from the message notification first, then from the topic
        // message, then fall back to an empty string.
        title = notification.message.notification?.title ?: notification.topicMessage.title ?: ""
        message = notification.message.notification?.body ?: notification.topicMessage.body ?: ""
        type = NotificationType.fromRemoteName(notification.message.data.type, notification.message.data.socialId ?: "")
        isReadState = mutableStateOf(notification.hasRead ?: false)
        // Uses the update time if present, otherwise the creation time, otherwise the time this
        // item was built.
        timestamp = notification.updated ?: notification.created ?: Date()
    }

    fun getTitle(context: Context): String {
        if (data.userName.isNullOrEmpty()) {
            // This writes the resolved name back into data, so later calls and getMessages see the
            // name that was filled in here.
            data.userName = user?.userName ?: user?.firstName ?: ""
        }
        return NotificationHelper.getTitleFromType(context, type, data, title, true)
    }

    fun getMessages(context: Context): String {
        if (data.userName.isNullOrEmpty()) {
            data.userName = user?.userName ?: user?.firstName ?: ""
        }
        return NotificationHelper.getMessageFromType(context, type, data, message, true)
    }

    fun isSocialType(type: SocialAdapter.Type): Boolean {
        return if (!data.socialType.isNullOrEmpty()) {
            // Returns false when socialType is null or empty. Otherwise the parsed type is
            // compared with the one given.
            type == SocialAdapter.Type.fromString(data.socialType ?: "")
        } else {
            false
        }
    }

    fun getActions(): List<NotificationAction> = type.actions

    fun getNotificationId(): Int {
        // Uses the hash of ref first, then the topic message id, and only as a last resort the
        // ordinal of the type, so the result is never null.
        return data.ref?.hashCode()
            ?: topicData.getNotificationId()
            ?: type.ordinal
    }

    fun getTimeSince(context: Context): String {
        return timestamp.getTimeSince(context)
    }

    fun getProfileImage(): Image? {
        return user?.image
    }

    fun getImage(): Image? {
        // Prefers the first post image, then the group image, then an image built from the topic
        // URL. If none exists, it returns null.
        return post?.images?.firstOrNull()
            ?: group?.image
            ?: topicData.imageUrl?.let { Image(it) }
    }
}
