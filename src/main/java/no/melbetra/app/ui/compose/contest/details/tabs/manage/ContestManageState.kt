/*
 * Immutable holder of one contest's members, pending invitations, blocklist and status flags; each
 * field defaults to null, empty or false, so a bare instance holds no data.
 */
package no.melbetra.app.ui.compose.contest.details.tabs.manage

import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.data.models.UsersBlocklist

data class ContestManageState(
    val contest: Contest? = null,
    val contestId: String? = null,

    val admins: List<DisplayUser> = emptyList(),
    val participants: List<DisplayUser> = emptyList(),
    val invites: Map<DisplayUser, Invitation.Invite> = emptyMap(),
    val requests: Map<DisplayUser, Invitation.Request> = emptyMap(),
    val usersBlocklist: UsersBlocklist = UsersBlocklist(),

    val isEnded: Boolean = false,
    val isDeleted: Boolean = false,
)
