/*
 * Serializable payload classes for social-group invites, join requests, joins, leaves, member
 * removal and member status or role changes, nested in a sealed class that holds no state itself.
 * Invite and Request each nest an Update that answers an existing invite or request with an
 * Action. The classes only carry data, and kotlinx.serialization generates their encoders.
 */
package no.melbetra.app.data.adapters

import kotlinx.serialization.Serializable
import no.melbetra.app.data.models.User

sealed class SocialInvitesAdapter {
    @Serializable
    data class RemoveUser(
        var users: MutableList<String>,
        var socialId: String
    )

    /**
     * Each UserInvite in users pairs a user id with a SocialAdapter.Role.
     */
    @Serializable
    data class Invite(
        var socialId: String,
        var socialType: SocialAdapter.Type,
        var users: MutableList<UserInvite>
    ) {
        @Serializable
        data class Update(
            var inviteId: String,
            var receiverId: String,
            var action: Action
        )
    }

    @Serializable
    data class UserInvite(
        var id: String,
        var role: SocialAdapter.Role
    )

    /**
     * socialId defaults to an empty string, so a Request can be built or decoded without it.
     */
    @Serializable
    data class Request(
        var socialId: String = "",
        var socialType: SocialAdapter.Type
    ) {
        @Serializable
        data class Update(
            var requestId: String,
            var senderId: String,
            var action: Action
        )
    }

    @Serializable
    data class Join(
        var socialId: String,
        var socialType: SocialAdapter.Type
    )

    @Serializable
    data class UpdateUserStatus(
        var userId: String,
        var socialId: String,
        var status: User.Social.Status
    )

    @Serializable
    data class UpdateUserRole(
        var userId: String,
        var socialId: String,
        var role: SocialAdapter.Role
    )

    @Serializable
    data class Leave(
        var socialId: String,
        var socialType: SocialAdapter.Type
    )

    /**
     * Each constant sets t to its lowercase name, though t itself is nullable and defaults to
     * null.
     */
    enum class Action(var t: String? = null) {
        ACCEPT(t = "accept"),
        DECLINE(t = "decline"),
        BLOCK(t = "block"),
        CANCEL(t = "cancel")
    }
}
