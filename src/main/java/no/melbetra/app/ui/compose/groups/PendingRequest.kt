/*
 * Pairs an Invitation.Request with the display form of its group.
 */
package no.melbetra.app.ui.compose.groups

import no.melbetra.app.data.models.DisplayGroup
import no.melbetra.app.data.models.Invitation

data class PendingRequest(
    val group: DisplayGroup,
    val request: Invitation.Request,
)
