/*
 * Models one user's blocklist for both Firestore and kotlinx serialization: the identifiers id and
 * documentPath carry @get:Exclude, so Firestore does not write them, while unknown stored fields
 * are ignored on read. The total count is a separate field from the users list, and dates go
 * through DateSerializer.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Serializable
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.interfaces.Id
import java.util.Date

/**
 * Data class that holds the list of users that have been blocked by this user.
 */
@IgnoreExtraProperties
@Serializable
data class UsersBlocklist(
    @get:Exclude
    override var id: String? = null,
    @get:Exclude
    override var documentPath: String? = null,

    var total: Int = 0,
    var users: List<BlockedUser> = listOf(),

    @Serializable(with = DateSerializer::class)
    var updated: Date? = null
): Id {
    /**
     * One blocked entry, recording how the block happened, its report and moderation state, and
     * the social account it relates to.
     */
    @IgnoreExtraProperties
    @Serializable
    data class BlockedUser(
        var blockedMethod: String? = null,
        var blockedUser: DisplayUser? = null,
        var comment: String? = null,
        var handled: Boolean = false,
        var moderationAction: String? = null,
        var reported: Boolean = false,
        var socialID: String? = null,
        var socialType: SocialAdapter.Type? = null,

        @Serializable(with = DateSerializer::class)
        var updated: Date? = null
    )

    @IgnoreExtraProperties
    @Serializable
    data class BlockedUserData(
        var id: String? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var username: String? = null,
        var email: String? = null,
        var location: Location? = null,
        var image: Image? = null
    ) {}

}
