/*
 * Holds the immutable state of the group details screen: the group with its posts, contests and
 * members, the current user's social role, loading and error status, and a toast. Its defaults
 * describe the empty state before anything loads.
 */
package no.melbetra.app.ui.compose.group.details

import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.User
import no.melbetra.app.ui.compose.groups.ToastMessage

data class GroupDetailsState(
    val groupId: String = "",
    val group: Group? = null,

    val posts: List<Post> = emptyList(),
    val contests: List<Contest> = emptyList(),
    val members: List<DisplayUser> = emptyList(),
    val currentUserSocialRole: SocialAdapter.Role? = null,

    val isLoading: Boolean = false,
    val error: String? = null,

    val user: User? = null,
    val toastMessage: ToastMessage = ToastMessage(),
)
