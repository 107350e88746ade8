/*
 * Lists each notification kind the server sends, keyed by its remote type string, with its channel
 * name and optional title, description and message-format resources, plus importance and action
 * buttons. A resource value of 0 marks an absent string, and NotificationHelper then falls back to
 * the caller's text. The companion maps incoming data to a type, treating a "post" with a real
 * group id as a group post and anything unknown as GENERAL.
 */
package no.melbetra.app.notifications

import android.app.NotificationManager

import no.melbetra.app.R

/**
 * The remote name must be unique among entries, because fromRemoteName returns the first match.
 * Importance defaults to IMPORTANCE_DEFAULT, and actions default to no buttons.
 */
enum class NotificationType(
    val remoteName: String,
    val resIntChannelName: Int,
    val resIntTitle: Int= 0,
    val resIntDescription: Int= 0,
    val resIntMessageFormat: Int = 0,
    val importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
    val actions: List<NotificationAction> = listOf()) {
    /**
     * GENERAL has only a channel name, so its text always comes from the incoming payload.
     */
    GENERAL("general", R.string.notification_general_channel_name),
    POST_DETAILS(
        "post_details",
        R.string.notification_post_activity_channel_name,
        R.string.notification_post_activity_title,
        R.string.notification_post_activity_description),
    NEW_POST(
        "post",
        R.string.notification_new_post_channel_name,
        R.string.notification_new_post_title,
        R.string.notification_new_post_description,
        R.string.notifications_new_post_message_format,
        importance = NotificationManager.IMPORTANCE_HIGH),
    POST_LIKE(
        "like",
        R.string.notification_liked_post_channel_name,
        R.string.notification_post_liked_title,
        R.string.notification_post_liked_description,
        R.string.notification_post_liked_message_format),
    POST_COMMENT(
        "comment",
        R.string.notification_commented_post_channel_name,
        R.string.notification_post_commented_title,
        R.string.notification_post_commented_description,
        R.string.notification_post_commented_message_format,
        importance = NotificationManager.IMPORTANCE_HIGH),
    NEW_GROUP_POST(
        "new_group_post",
        R.string.notification_group_activity_channel_name,
        R.string.notification_group_post_title,
        R.string.notification_group_post_description,
        R.string.notification_group_post_message_format),
    NEW_FOLLOWER(
        "follow",
        R.string.notification_new_follower_channel_name,
        R.string.notification_new_follower_title,
        R.string.notification_new_follower_description,
        R.string.notification_new_follower_message_format),
    /**
     * Invites and requests share the group activity channel, and both carry Decline and Accept
     * buttons in that order.
     */
    GROUP_INVITE(
        "invite",
        R.string.notification_group_activity_channel_name,
        R.string.notification_group_invite_title,
        R.string.notification_group_invite_description,
        R.string.notification_group_invite_message_format,
        actions = listOf(NotificationAction.DECLINE, NotificationAction.ACCEPT),
        importance = NotificationManager.IMPORTANCE_HIGH),
    GROUP_REQUEST(
        "request",
        R.string.notification_group_activity_channel_name,
        R.string.notification_group_request_title,
        R.string.notification_group_request_description,
        R.string.notification_group_request_message_format,
        actions = listOf(NotificationAction.DECLINE, NotificationAction.ACCEPT),
        importance = NotificationManager.IMPORTANCE_HIGH),
    /**
     * With no title, description or format resources, competition notifications show the payload's
     * own text.
     */
    COMPETITION_INVITE(
        "competition_invite",
        R.string.notification_group_activity_channel_name,
        importance = NotificationManager.IMPORTANCE_HIGH),
    COMPETITION_REQUEST(
        "competition_request",
        R.string.notification_group_activity_channel_name,
        importance = NotificationManager.IMPORTANCE_HIGH),
    ;
    companion object {
        /**
         * "post" becomes NEW_GROUP_POST only when id is non-empty and differs from the literal
         * default public id. For example, ("post", "") gives NEW_POST. Any other name is matched
         * against remoteName, and a null or unknown name falls back to GENERAL.
         */
        fun fromRemoteName(remoteName: String?, id: String = ""): NotificationType {
            return if(remoteName == "post" && id.isNotEmpty() && id != "000_default_public_id" ) {
                NEW_GROUP_POST
            } else {
                NotificationType.entries.firstOrNull {
                    it.remoteName == remoteName
                } ?: GENERAL
            }
        }

        fun typeFromData(data: Map<String, String>) : NotificationType {
            // A missing SOCIAL_ID is passed as "", which keeps a "post" as NEW_POST.
            val type = data[NotificationDataKey.TYPE.remoteName]
            val id = data[NotificationDataKey.SOCIAL_ID.remoteName]
            return fromRemoteName(type, id ?: "")
        }
    }
}
