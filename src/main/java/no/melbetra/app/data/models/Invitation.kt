package no.melbetra.app.data.models

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.Exclude
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.data.adapters.SocialAdapter

/**
 * The pending joins of a group or contest, as stored in its invites and requests lists: an invite
 * goes from a member to another user, a request from a user to the group or contest.
 */
sealed class Invitation {

    @IgnoreExtraProperties
    @Serializable
    data class Invite(
        var id: String? = null,
        var inviteId: String? = null,
        var socialId: String? = null,
        var senderId: String? = null,
        var receiverId: String? = null,
        var role: SocialAdapter.Role? = null,
        var status: SocialAdapter.Status? = null
    )

    @IgnoreExtraProperties
    @Serializable
    data class Request(
        var requestId: String? = null,
        var socialId: String? = null,
        var senderId: String? = null,
        var role: SocialAdapter.Role? = null,
        var status: SocialAdapter.Status? = null
    ) : Id {
        // Rows of the legacy requests list are told apart by these (never stored).
        @get:Exclude @Transient override var id: String? = null
        @get:Exclude @Transient override var documentPath: String? = null
    }
}
