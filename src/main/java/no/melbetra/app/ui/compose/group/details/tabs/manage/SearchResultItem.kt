/*
 * Bundles a found user with the role, checked flag and invite status shown beside it.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.models.DisplayUser

/**
 * By default, an entry is an unchecked Member with Status None.
 */
data class SearchResultItem(
    val user: DisplayUser,
    val role: SocialAdapter.Role = SocialAdapter.Role.Member,
    val checked: Boolean = false,
    val inviteStatus: SocialAdapter.Status = SocialAdapter.Status.None
)
