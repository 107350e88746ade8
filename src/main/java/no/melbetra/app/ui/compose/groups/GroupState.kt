/*
 * Immutable group state holding the current group, several group lists, pending invites and
 * requests, a toast message, a loading flag and an error. Every field has a default, so
 * GroupState() is a ready initial value.
 */
package no.melbetra.app.ui.compose.groups

import no.melbetra.app.data.models.Group

data class GroupState(
    val toastMessage: ToastMessage = ToastMessage(),
    val currentGroup: Group? = null,
    val groups: List<Group> = emptyList(),
    val suggestedGroups: List<Group> = emptyList(),
    val queryResults: List<Group> = emptyList(),
    val pendingInvites: List<PendingInvite> = emptyList(),
    val pendingRequests: List<PendingRequest> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
)
