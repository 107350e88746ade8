/*
 * Defines serializable payloads for changing contest participants: setting one user's status or
 * role, or removing several users at once by id.
 */
package no.melbetra.app.data.adapters

import kotlinx.serialization.Serializable
import no.melbetra.app.data.models.User

/**
 * Abstract with a private constructor, so it only namespaces the nested payloads.
 */
abstract class ContestAdapter private constructor() {
    @Serializable
    data class UpdateParticipantStatus(
        var contestId: String,
        var userId: String,
        var status: User.Social.Status,
    )

    @Serializable
    data class RemoveParticipant(
        var contestId: String,
        var users: List<String>
    )

    @Serializable
    data class UpdateParticipantRole(
        var contestId: String,
        var userId: String,
        var role: SocialAdapter.Role,
    )
}
