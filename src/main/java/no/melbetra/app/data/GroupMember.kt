package no.melbetra.app.data

import com.google.firebase.firestore.Exclude

import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.data.models.User

/**
 * Represents a group member.
 */
data class GroupMember(
    override var id: String? = null,
    @get:Exclude
    override var documentPath: String? = null,
    var user: User? = null,
    var admin: Boolean = false,
    var groupId: String? = null
): Id
