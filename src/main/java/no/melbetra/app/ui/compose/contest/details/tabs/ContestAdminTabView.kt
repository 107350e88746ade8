/*
 * The contest admin tab joins two view models. ContestDetailsViewModel holds the loaded contest
 * and participants, and ContestManageViewModel runs the admin actions. The details feed the manage
 * model through init, and the manage state feeds ContestManageView. Each management callback goes
 * straight to a manage-model method, and confirmations come from the manage model's modalState.
 */
package no.melbetra.app.ui.compose.contest.details.tabs

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.findNavController
import no.melbetra.app.ui.compose.components.ConfirmModal
import no.melbetra.app.ui.compose.contest.details.ContestDetailsViewModel
import no.melbetra.app.ui.compose.contest.details.tabs.manage.ContestManageView
import no.melbetra.app.ui.compose.contest.details.tabs.manage.ContestManageViewModel

/** The admin tab: the contest's management (members, invites, requests, blocklist, end/reopen/delete). */
@Composable
fun ContestAdminTabView(lazyListState: MutableState<LazyListState?>) {
    // Both models come from viewModel() and so belong to the nearest view model store owner. This
    // tab therefore sees the same details instance as anything else that asks that owner.
    val detailsViewModel: ContestDetailsViewModel = viewModel()
    val details by detailsViewModel.state.collectAsStateWithLifecycle()
    val viewModel: ContestManageViewModel = viewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    val modalState by viewModel.modalState.collectAsStateWithLifecycle()
    val controller = LocalView.current.findNavController()

    // Runs again whenever the contest or the participant list changes, re-initialising the manage
    // model; nothing happens until a contest is loaded.
    LaunchedEffect(details.contest, details.participants) {
        details.contest?.let { viewModel.init(it, details.participants) }
    }
    // A deleted contest leaves the contest flow.
    LaunchedEffect(state.isDeleted) {
        // Runs only when isDeleted changes, so navigateUp fires once when it turns true.
        if (state.isDeleted) controller.navigateUp()
    }
    // Drawn before the early return below, so prompts can appear even while contestId is null.
    ConfirmModal(modalState)

    // The management list waits until init has set a contest id.
    val contestId = state.contestId ?: return
    // The column scrolls with its own remembered scroll state.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        ContestManageView(
            contestId = contestId,
            admins = state.admins,
            participants = state.participants,
            invites = state.invites,
            requests = state.requests,
            usersBlocklist = state.usersBlocklist,
            onPromoteAdmin = viewModel::promoteAdmin,
            onDemoteAdmin = viewModel::demoteAdmin,
            onRemoveParticipant = viewModel::removeParticipant,
            onCancelInvite = { viewModel.cancelInvite(it) },
            onAcceptRequest = viewModel::acceptRequest,
            onDeclineRequest = viewModel::declineRequest,
            onBlockRequest = viewModel::blockRequest,
            onUnblockUser = viewModel::unblockUser,
            onEndContestClick = viewModel::promptEndContest,
            onReopenContestClick = viewModel::promptReopenContest,
            onDeleteContestClick = viewModel::promptDeleteContest,
        )
    }
}
