/*
 * Holds one immutable snapshot of the contest details screen: ids, the loaded contest with its
 * species, catches and participants, role flags, loading and error status, and a toast.
 */
package no.melbetra.app.ui.compose.contest.details

import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.Species
import no.melbetra.app.ui.compose.groups.ToastMessage

/**
 * Every field has a default, so a bare constructor call gives the empty starting state.
 */
data class ContestDetailsState(
    val socialId: String? = null,
    val contestId: String? = null,
    val contest: Contest? = null,
    val contestSpecies: List<Species> = emptyList(),
    val contestCatches: List<Post> = emptyList(),
    val participants: List<DisplayUser> = emptyList(),
    val currentUserIsAdmin: Boolean = false,
    val currentUserIsOwner: Boolean = false,
    val isLoading: Boolean = false,
    val isFetchingSpecies: Boolean = false,
    val error: String? = null,
    val toastMessage: ToastMessage = ToastMessage(),
)
