/*
 * Renders the management tab of a contest: buttons and lists for admins, participants, pending
 * invites, join requests and blocked users, with a danger zone at the end. The list data and every
 * action arrive from the caller as parameters and callbacks, so this screen only forwards user
 * choices outward. The contest's archive and duration status comes from the view model's state,
 * and ownership from the application-wide user data. An invite bottom sheet shares one sheet state
 * with the send-invites button, which opens it through a coroutine.
 */
package no.melbetra.app.ui.compose.contest.details.tabs.manage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.data.models.UsersBlocklist
import no.melbetra.app.ui.compose.components.CollapsableList
import no.melbetra.app.ui.compose.group.details.tabs.manage.components.BlockedUserItem
import no.melbetra.app.ui.compose.group.details.tabs.manage.components.InviteBottomSheet
import no.melbetra.app.ui.compose.group.details.tabs.manage.components.InviteItem
import no.melbetra.app.ui.compose.group.details.tabs.manage.MemberCard
import no.melbetra.app.ui.compose.group.details.tabs.manage.MenuIconButton
import no.melbetra.app.ui.compose.group.details.tabs.manage.components.RequestItem
import no.melbetra.app.ui.compose.group.details.tabs.manage.SendInvitesButton

/**
 * Nullable admin and participant lists are accepted; a null or empty list hides that section,
 * while the invite and request sections are always composed, even when their maps are empty.
 */
@Composable
fun ContestManageView(
    contestId: String,
    admins: List<DisplayUser>? = emptyList(),
    participants: List<DisplayUser>? = emptyList(),
    invites: Map<DisplayUser, Invitation.Invite>,
    requests: Map<DisplayUser, Invitation.Request>,
    usersBlocklist: UsersBlocklist?,
    onPromoteAdmin: (String) -> Unit = {},
    onDemoteAdmin: (String) -> Unit = {},
    onRemoveParticipant: (String) -> Unit = {},
    onCancelInvite: (Invitation.Invite) -> Unit = {},
    onAcceptRequest: (Invitation.Request) -> Unit = {},
    onDeclineRequest: (Invitation.Request) -> Unit = {},
    onBlockRequest: (Invitation.Request) -> Unit = {},
    onUnblockUser: (String) -> Unit = {},
    onEndContestClick: () -> Unit = {},
    onReopenContestClick: () -> Unit = {},
    onDeleteContestClick: () -> Unit = {},
) {
    val viewModel: ContestManageViewModel = viewModel()
    // Only state.contest is read below; it decides which danger-zone buttons appear and whether
    // they are enabled.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Read from a flow on the application object; a null value hides the whole danger zone.
    val userData by MelbeTraApplication.userData.collectAsStateWithLifecycle()

    // Scope bound to this composition, so a pending show animation is cancelled if the screen
    // leaves composition.
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded = true makes show() open the sheet fully instead of stopping at a
    // half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Composed on every recomposition and handed the same sheetState the send-invites button
    // opens, so the button needs no separate visibility flag.
    InviteBottomSheet(
        sheetState = sheetState,
        socialId = contestId,
        invites = invites,
        socialType = SocialAdapter.Type.Contest,
    )

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        SendInvitesButton(
            label = stringResource(R.string.title_send_invites),
            onClick = { scope.showInviteBottomSheet(sheetState) },
        )

        // isNullOrEmpty also smart-casts admins to non-null, which allows admins.size below;
        // search turns on only above ten items, so 11 admins are searchable and 10 are not.
        if (!admins.isNullOrEmpty())
            CollapsableList(
                title = stringResource(R.string.title_admins),
                items = admins,
                searchEnabled = admins.size > 10,
                // Items keyed by full name and user name for searching
                searchKeys = admins.associateBy { "${it.firstName} ${it.lastName} ${it.userName}" },
                itemContent = { admin ->
                    MemberCard(
                        displayUser = admin,
                        mainBtnDrawable = R.drawable.ic_24_remove_moderator,
                        onMainBtn = { onDemoteAdmin(it) },
                        onSecBtn = { onRemoveParticipant(it) },
                    )
                },
            )

        // Same layout as the admin list, but the main button promotes instead of demotes; both
        // lists share onRemoveParticipant for their secondary button.
        if (!participants.isNullOrEmpty())
            CollapsableList(
                title = stringResource(R.string.title_members),
                items = participants,
                searchEnabled = participants.size > 10,
                searchKeys = participants.associateBy { "${it.firstName} ${it.lastName} ${it.userName}" },
                itemContent = { participant ->
                    MemberCard(
                        displayUser = participant,
                        mainBtnDrawable = R.drawable.ic_24_add_moderator,
                        onMainBtn = { onPromoteAdmin(it) },
                        onSecBtn = { onRemoveParticipant(it) },
                        )
                },
            )

        // The map becomes a list of (user, invite) pairs; an invite with a null role is shown as a
        // Member invite.
        CollapsableList(
            title = stringResource(R.string.title_invites),
            items = invites.toList(),
            itemContent = { userInvitePair ->
                val invite = userInvitePair.second
                InviteItem(
                    user = userInvitePair.first,
                    role = invite.role ?: SocialAdapter.Role.Member,
                    onCancel = { onCancelInvite(invite) },
                )
            }
        )

        // Each request row passes its own Invitation.Request to the accept, decline and block
        // callbacks; a null role falls back to Member, as with invites.
        CollapsableList(
            title = stringResource(R.string.title_requests),
            items = requests.toList(),
            itemContent = { userRequestPair ->
                val request = userRequestPair.second
                RequestItem(
                    user = userRequestPair.first,
                    role = request.role ?: SocialAdapter.Role.Member,
                    onApprove = { onAcceptRequest(request) },
                    onReject = { onDeclineRequest(request) },
                    onBlock = { onBlockRequest(request) }
                )
            },
        )

        // No blocked-users section at all when the blocklist is null; entries whose blockedUser is
        // null render nothing, and unblock does nothing when the user's id is null.
        usersBlocklist?.let { listOfBlockedUsers ->
            CollapsableList(
                title = stringResource(R.string.manage_group_screen_blocked_users),
                items = listOfBlockedUsers.users,
                itemContent = { blockedUser ->
                    blockedUser.blockedUser?.let { user ->
                        BlockedUserItem(
                            user = user,
                            onUnblock = { user.id?.let(onUnblockUser) }
                        )
                    }
                },
            )
        }

        // The danger zone appears only when user data is loaded and the user owns this contest;
        // admins who are not owners never see it.
        userData?.let { user ->
            if (user.isOwnerOfContest(contestId)) {
                CollapsableList(
                    title = stringResource(R.string.manage_group_screen_danger_zone),
                    expanded = true,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Because also returns its non-null receiver, the elvis branch runs only when
                    // the contest is null or archived; a null contest shows neither end nor
                    // reopen, only delete.
                    state.contest?.takeIf { !(it.isArchived) }?.also {
                        MenuIconButton(
                            icon = R.drawable.ic_24_block,
                            label = stringResource(R.string.manage_contest_screen_end_contest),
                            description = stringResource(R.string.manage_contest_screen_end_contest),
                            isEnabled = state.contest?.duration?.hasEnded() == false,
                            onClick = { onEndContestClick() },
                        )
                    } ?: run {
                        // Reached for archived contests; the reopen button uses the same enabled
                        // rule, so an archived contest whose duration has ended cannot be reopened
                        // here.
                        state.contest?.takeIf { it.isArchived }?.also {
                            MenuIconButton(
                                icon = R.drawable.ic_24_block,
                                label = stringResource(R.string.manage_contest_screen_reopen_contest),
                                description = stringResource(R.string.manage_contest_screen_reopen_contest),
                                isEnabled = state.contest?.duration?.hasEnded() == false,
                                onClick = { onReopenContestClick() },
                            )
                        }
                    }

                    // Shown to the owner whatever the contest state, including while state.contest
                    // is still null.
                    MenuIconButton(
                        icon = R.drawable.ic_24_warning_filled,
                        label = stringResource(R.string.manage_contest_screen_delete_contest),
                        description = stringResource(R.string.manage_contest_screen_delete_contest),
                        tintColor = MaterialTheme.colorScheme.error,
                        iconTintColor = MaterialTheme.colorScheme.error,
                        onClick = { onDeleteContestClick() },
                    )
                }
            }
        }
    }
}

/**
 * sheetState.show() is a suspend function, so it must run inside a launched coroutine rather than
 * directly in the click handler.
 */
private fun CoroutineScope.showInviteBottomSheet(sheetState: SheetState) {
    launch { sheetState.show() }
}
