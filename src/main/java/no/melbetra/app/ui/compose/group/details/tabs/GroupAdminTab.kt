/*
 * Renders the admin tab of a group's details screen. It collects the manage-group view model's
 * screen state and modal state, and hands the group to the view model once when the tab is first
 * composed. A spinner shows until state has a group id. Then the management view gets the admin,
 * member, invite, request and blocklist lists, and each user action goes to a view model method.
 * Deletion only opens a prompt, and the tab pops the back stack once state reports the group
 * deleted.
 */
package no.melbetra.app.ui.compose.group.details.tabs

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.findNavController
import no.melbetra.app.R
import no.melbetra.app.data.models.Group
import no.melbetra.app.ui.compose.components.ConfirmModal
import no.melbetra.app.ui.compose.group.details.tabs.manage.GroupManageView
import no.melbetra.app.ui.compose.group.details.tabs.manage.ManageGroupViewModel
import no.melbetra.app.utils.analytics.TrackUtils

@Composable
fun GroupAdminTab(group: Group?) {

    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // reuse it.
    val viewModel: ManageGroupViewModel = viewModel<ManageGroupViewModel>()
    val state by viewModel.state.collectAsStateWithLifecycle()
    val modalState by viewModel.modalState.collectAsStateWithLifecycle()

    val controller = LocalView.current.findNavController()

    // Keyed on Unit, so tracking and setGroup run once per entry into composition. A null group is
    // never passed on, so the spinner stays.
    LaunchedEffect(Unit) {
        TrackUtils.trackScreen(
            screenName = "group_admin",
            screenClass = "GroupDetailsFragment")
        group?.let {
            viewModel.setGroup(it)
        }
    }

    // Re-runs whenever isDeleted changes, and pops only once it turns true.
    LaunchedEffect(state.isDeleted) {
        if(state.isDeleted) {
            controller.popBackStack()
        }
    }

    // Placed outside the branch so the modal can show in both the loading and the loaded state.
    ConfirmModal(modalState)

    if (state.groupId == null) {
        Column {
            CircularProgressIndicator()
            Text(text = stringResource(R.string.default_loading_message))
        }
    } else {
        // This branch is reached only when the check above found groupId non-null, which the !!
        // depends on.
        GroupManageView(
            groupId = state.groupId!!,
            admins = state.admins,
            members = state.members,
            invites = state.invites,
            requests = state.requests,
            blocks = state.usersBlocklist,
            onPromote = { user ->
                viewModel.promoteAdmin(user)
            },
            onDemote = { user ->
                viewModel.demoteAdmin(user)
            },
            onRemoveMember = { user ->
                viewModel.onRemoveMember(user)
            },
            onRevokeInvite = { invite ->
                viewModel.onCancelInvite(invite)
            },
            onAcceptRequest = { request ->
                viewModel.acceptRequest(request)
            },
            onDeclineRequest = { request ->
                viewModel.declineRequest(request)
            },
            onBlockUser = { request ->
                viewModel.blockRequest(request)
            },
            onUnblockUser = { user ->
                viewModel.onUnblockUser(user)
            },
            onDeleteGroup = {
                viewModel.promptDeleteGroup()
            }
        )
    }
}
