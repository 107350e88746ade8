/*
 * The participant list of a contest, with pull-to-refresh. The caller supplies the list and the
 * loading flag. Each row's role and the viewer's admin and owner rights come from
 * ContestDetailsViewModel, whose calls handle promotion, demotion and removal.
 */
package no.melbetra.app.ui.compose.contest.details.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.ui.compose.components.MemberItem
import no.melbetra.app.ui.compose.contest.details.ContestDetailsViewModel

/** The contest's participants; admins can promote, demote or remove them. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ContestParticipantsTabView(
    participants: List<DisplayUser>,
    isLoading: Boolean,
    onRefresh: () -> Unit,
    onUserClick: (String) -> Unit,
) {
    val viewModel: ContestDetailsViewModel = viewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // refreshing follows isLoading, so the indicator stays up until the caller reports loading
    // done; a pull calls onRefresh.
    val pullRefreshState = rememberPullRefreshState(refreshing = isLoading, onRefresh = onRefresh)

    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(Modifier.fillMaxSize()) {
            // socialRole is null while no contest is loaded. Promote and demote do nothing for a
            // user without an id, and removal passes the whole user to promptRemoveParticipant.
            items(participants) { user ->
                MemberItem(
                    user = user,
                    socialRole = state.contest?.userSocialRole(user.id),
                    socialType = SocialAdapter.Type.Contest,
                    isAdmin = state.currentUserIsAdmin,
                    isOwner = state.currentUserIsOwner,
                    onDemoteAdminClick = { user.id?.let { viewModel.updateContestUserRole(it, SocialAdapter.Role.Participant) } },
                    onPromoteAdminClick = { user.id?.let { viewModel.updateContestUserRole(it, SocialAdapter.Role.Admin) } },
                    onRemoveMemberClick = { viewModel.promptRemoveParticipant(user) },
                    onClick = onUserClick
                )
            }
        }
        // Placed after the list so it is drawn on top, at the top centre.
        PullRefreshIndicator(isLoading, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}
