package no.melbetra.app.ui.compose.group.details.tabs.manage

import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.data.models.UsersBlocklist

/**
 * The defaults mean nothing is loaded yet. Invites and requests are keyed by DisplayUser, so equal
 * users collapse into one entry.
 */
data class ManageGroupState(
    val group: Group? = null,
    val groupId: String? = null,
    val admins: List<DisplayUser> = emptyList(),
    val members: List<DisplayUser> = emptyList(),
    val invites: Map<DisplayUser, Invitation.Invite> = emptyMap(),
    val requests: Map<DisplayUser, Invitation.Request> = emptyMap(),
    val usersBlocklist: UsersBlocklist = UsersBlocklist(),
    val isDeleted: Boolean = false,
)
