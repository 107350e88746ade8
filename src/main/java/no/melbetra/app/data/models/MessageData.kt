/*
 * Holds the fields of an incoming message as nullable strings for Firestore and kotlinx
 * serialization, and builds one from an Android Bundle by reading same-named keys.
 */
package no.melbetra.app.data.models

import android.os.Bundle
import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Serializable

/**
 * Firestore fields with no matching property are skipped without warning.
 */
@IgnoreExtraProperties
@Serializable
data class MessageData(
    var type: String? = null,
    var catchId: String? = null,
    var postId: String? = null,
    var socialId: String? = null,
    var socialType: String? = null,
    var socialName: String? = null,
    var inviteId: String? = null,
    var requestId: String? = null,
    var userId: String? = null,
    var userName: String? = null,
    var ref: String? = null
) {
    companion object {
        /**
         * Absent keys leave fields null; a bundle holding only groupId "g1" yields socialId "g1".
         */
        fun fromBundle(bundle: Bundle): MessageData {
            // Arguments are positional, so their order must match the constructor's.
            return MessageData(
                bundle.getString("type"),
                bundle.getString("catchId"),
                bundle.getString("postId"),
                bundle.getString("socialId") ?: bundle.getString("groupId"), // Group ID fallback
                bundle.getString("socialType"),
                bundle.getString("socialName"),
                bundle.getString("inviteId"),
                bundle.getString("requestId"),
                bundle.getString("userId"),
                bundle.getString("userName"),
                bundle.getString("ref")
            )
        }
    }
}
