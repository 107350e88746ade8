/*
 * Pairs an Invitation.Invite with the display forms of its sender and its group.
 */
package no.melbetra.app.ui.compose.groups

import no.melbetra.app.data.models.DisplayGroup
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Invitation

data class PendingInvite(
    val sender: DisplayUser,
    val group: DisplayGroup,
    val invite: Invitation.Invite,
)
