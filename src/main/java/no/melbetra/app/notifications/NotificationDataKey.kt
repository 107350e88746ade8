/*
 * Maps the data keys of an incoming message to their wire names, and reads values by key from
 * either a message map or a Bundle.
 */
package no.melbetra.app.notifications

import android.os.Bundle

// all the possible keys that might come with a messages data bundle
enum class NotificationDataKey(val remoteName: String) {
    DEFAULT("default"),
    SOCIAL_ID("socialId"),
    INVITE_ID("inviteId"),
    REQUEST_ID("requestId"),
    USER_ID("userId"),
    REF("ref"),
    TYPE("type"),
    ACTION_TYPE("actionType"),
    ORIGINAL_TITLE("gcm.notification.title"),
    ORIGINAL_MESSAGE("gcm.notification.body"),
    IMAGE_URL("gcm.notification.image"),
    SENT_TIME_LONG("google.sent_time");

    companion object {
        /**
         * An unknown name maps to DEFAULT.
         */
        fun fromRemoteName(remoteName: String): NotificationDataKey {
            return entries.firstOrNull { it.remoteName == remoteName } ?: DEFAULT
        }

        /**
         * Returns the wire name paired with its value, so TYPE with no entry gives "type" to null.
         */
        fun getData(type: NotificationDataKey, map: Map<String, String>): Pair<String, String?> {
            return type.remoteName to map[type.remoteName]
        }

        fun getData(type: NotificationDataKey, bundle: Bundle): Pair<String, String?> {
            return type.remoteName to bundle.getString(type.remoteName)
        }
    }
}
