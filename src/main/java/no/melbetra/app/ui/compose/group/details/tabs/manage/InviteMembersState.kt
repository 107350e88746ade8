/*
 * Holds the UI state for inviting members to the target given by socialId and socialType, with
 * search results, chosen invites, existing invitations, and loading and error values.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.data.models.Invitation

/**
 * Every field has a default, so InviteMembersState() yields an empty, idle state.
 */
data class InviteMembersState(
    val socialId: String = "",
    val socialType: SocialAdapter.Type = SocialAdapter.Type.Group,
    val searchResults: List<SearchResultItem> = emptyList(),
    val invites: MutableList<SocialInvitesAdapter.UserInvite> = mutableListOf(),
    val existingInvites: List<Invitation.Invite> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
    val version: Int = 0
)
