/*
 * Renders a group's detail page: a top bar with role-dependent actions, a header with the group's
 * image, privacy chip, name and description, and a tabbed body with feed, grid, members, contests
 * and admin panels. GroupDetailsScreen obtains a GroupDetailsViewModel for the group id, collects
 * its state, and starts effects that load members once a group is present and load the signed-in
 * user while none is present. The collected state is handed down to GroupDetailsView, GroupHeader
 * and GroupToolbarActions. Those composables hold no view-model state of their own and turn taps
 * into callbacks or NavController navigation. Toolbar taps come back as GroupActions values, which
 * the screen maps to view-model calls or navigation.
 */
package no.melbetra.app.ui.compose.group.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.DirectionsRun
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.VolunteerActivism
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.melbetra.app.GroupNavGraphDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.community.exts.putContestId
import no.melbetra.app.ui.community.exts.putGroupId
import no.melbetra.app.ui.compose.community.components.TabItem
import no.melbetra.app.ui.compose.community.components.TabView
import no.melbetra.app.ui.compose.community.tabs.contest.ContestTabView
import no.melbetra.app.ui.compose.components.ConfirmModal
import no.melbetra.app.ui.compose.components.ConfirmModalState
import no.melbetra.app.ui.compose.components.DynamicImage
import no.melbetra.app.ui.compose.components.PostsGridFeed
import no.melbetra.app.ui.compose.components.PostsListFeed
import no.melbetra.app.ui.compose.components.PrivatePublicChip
import no.melbetra.app.ui.compose.group.details.tabs.GroupAdminTab
import no.melbetra.app.ui.compose.group.details.tabs.GroupMembersTab
import no.melbetra.app.utils.composable.ScreenSize
import no.melbetra.app.utils.exts.toScaledString
import no.melbetra.app.utils.navigateToEditPost
import no.melbetra.app.utils.navigateToPostDetails
import no.melbetra.app.utils.textStyle.color

/**
 * Entry point for the group route. The view model is built through an initializer, which runs only
 * when no instance exists yet for the current ViewModelStoreOwner. A later recomposition with a
 * different groupId therefore keeps the first instance. State is collected with lifecycle
 * awareness, so collection pauses while the lifecycle is below STARTED.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupDetailsScreen(groupId: String, navController: NavController) {
    // This scope is tied to the composition. Coroutines started from it, such as the leave prompt,
    // are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val viewModel: GroupDetailsViewModel = viewModel { GroupDetailsViewModel(groupId) }
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    // The effect is keyed on the group value, so each change to state.group restarts it and
    // requests that group's members. While the group is still null the effect runs but does
    // nothing, so members load as soon as the first group arrives.
    viewState.group
        .let {
            LaunchedEffect(it) {
                viewState.group?.let { group ->
                    viewModel.getGroupMembers(group = group)
                }
            }
        }
    // The effect is keyed on the user, so the self lookup fires only while state holds no user.
    // Once a user arrives the key changes and the effect restarts. It then sees a non-null user
    // and skips the call, so the lookup is not repeated.
    viewState.user
        .let {
            LaunchedEffect(it) {
                if (viewState.user == null) {
                    viewModel.getUserSelf()
                }
            }
        }

    // Wrapping everything in MelbetraTheme means the MaterialTheme colors and typography read
    // below come from it.
    MelbetraTheme(false) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                    },
                    navigationIcon = {
                        Box(
                            modifier =
                                Modifier
                                    .clip(CircleShape)
                                    .clickable { navController.popBackStack() },
                        ) {
                            // The back control is text only. Clipping to a circle before clickable
                            // bounds the ripple to that shape. A tap pops the back stack instead
                            // of navigating to a fixed destination.
                            Text(
                                text = stringResource(R.string.back),
                                modifier = Modifier.padding(16.dp),
                                color = colorResource(R.color.orange_main),
                                style = MaterialTheme.typography.titleMedium,
                            )
                        }
                    },
                    actions = {
                        GroupToolbarActions(
                            role = viewState.group?.userSocialRole(),
                            onGroupAction = { action ->
                                when (action) {
                                    // Join goes straight to the view model with no confirmation
                                    // step.
                                    GroupActions.JOIN -> viewModel.joinGroup()
                                    // Leaving does not happen at once but goes through the view
                                    // model's prompt. The prompt is launched in the screen scope,
                                    // so the click handler returns immediately.
                                    GroupActions.LEAVE -> handleLeaveGroupClick(scope, viewModel)
                                    // Edit passes only the group id through the generated
                                    // directions.
                                    GroupActions.EDIT -> navController.navigate(GroupNavGraphDirections.actionToGroupEdit(groupId))
                                    // Create-post navigates by raw destination id with a bundle
                                    // built by putGroupId. This is the same route that the feed
                                    // tab's write-post button uses.
                                    GroupActions.CREATE_POST -> navController.navigate(
                                        R.id.action_to_group_post_create,
                                        bundleOf().putGroupId(groupId),
                                    )
                                    // Close pops the back stack, just like the back text.
                                    GroupActions.CLOSE -> navController.popBackStack()
                                }
                            },
                        )
                    },
                )
            },
        ) { innerPadding ->
            Surface(
                modifier = Modifier.padding(innerPadding),
            ) {
                // Applying the Scaffold's inner padding keeps the body below the top bar.
                GroupDetailsView(viewModel, viewState, groupId, navController)
            }
        }
    }
}

/**
 * Bridges a plain click callback to the view model's leave prompt by launching it in the given
 * scope. The function returns before the prompt's work finishes, and the work is cancelled if the
 * scope is.
 */
private fun handleLeaveGroupClick(
    scope: CoroutineScope,
    viewModel: GroupDetailsViewModel,
) {
    scope.launch {
        viewModel.promptLeaveGroup()
    }
}

/**
 * Body of the screen: the header on top, then a tab strip whose panels all read the same state
 * snapshot, then the confirm modal. Each tab's content is a lambda, so TabView decides when it is
 * composed. Navigation for every tab goes through the passed NavController, and group-scoped
 * routes carry groupId.
 */
@Composable
fun GroupDetailsView(
    viewModel: GroupDetailsViewModel,
    state: GroupDetailsState,
    groupId: String,
    navController: NavController,
) {
    // Modal content comes from the view model's own flow rather than from state. ConfirmModal
    // renders its current value at the bottom of the column, after the tabs.
    val modalState = viewModel.modalState.collectAsStateWithLifecycle()
    val membersModalState = remember { mutableStateOf<ConfirmModalState?>(null) }
    val gridModalState = remember { mutableStateOf<ConfirmModalState?>(null) }
    Column {
        GroupHeader(
            state = state,
        )
        val feedTitle = stringResource(id = R.string.community_tab_feed)
        val gridTitle = stringResource(R.string.group_details_tab_grid)
        // The member count is formatted with toScaledString. When the group, its stats or the
        // member count is null, the format argument is 0 instead, so the tab still gets a number.
        val membersTitle = stringResource(R.string.group_details_tab_members, state.group?.stats?.members?.toScaledString() ?: 0)
        val contestsTitle = stringResource(R.string.community_group_details_tab_contests)
        val adminTitle = stringResource(R.string.group_details_tab_admin)
        // Admin rights cover both the admin and owner roles, and a null role yields false, which
        // hides the contest-create button and the admin tab. This check reads
        // state.currentUserSocialRole, while the toolbar reads group.userSocialRole(). The two
        // gates can differ if those values differ.
        val isAdmin = state.currentUserSocialRole?.isAdmin() == true || state.currentUserSocialRole?.isOwner() == true
        val tabs =
            listOf(
                TabItem(
                    title = feedTitle,
                    content = {
                        Column {
                            // The composer row appears only when the user in state is a member of
                            // the group id in state. With a null user, or a non-member, only the
                            // feed is shown.
                            if (state.user?.isMemberOfGroup(state.groupId) == true) {
                                Box(
                                    modifier =
                                        Modifier
                                            .padding(
                                                horizontal = 16.dp,
                                                vertical = 8.dp,
                                            ).fillMaxWidth(),
                                ) {
                                    Row(
                                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // Tapping the avatar opens the user's profile. With no
                                        // user in state, an empty string is passed to the
                                        // directions builder.
                                        DynamicImage(
                                            modifier =
                                                Modifier
                                                    .size(ScreenSize.MEDIUM)
                                                    .clip(CircleShape)
                                                    .align(Alignment.CenterVertically)
                                                    .clickable {
                                                        navController.navigate(
                                                            MainNavGraphDirections.actionToUserDetails(
                                                                state.user?.id ?: "",
                                                            ),
                                                        )
                                                    },
                                            image = state.user?.image,
                                            contentDescription =
                                                stringResource(
                                                    id = R.string.profile_image_content_description,
                                                    state.user?.fullName ?: "",
                                                ),
                                            contentScale = ContentScale.Crop,
                                        )
                                        // weight(1f) lets the button take all the width left after
                                        // the avatar. A tap opens post creation for this group,
                                        // the same destination as the toolbar's create-post
                                        // action.
                                        Button(
                                            modifier =
                                                Modifier
                                                    .weight(1f)
                                                    .height(ButtonDefaults.MinHeight),
                                            shape = RoundedCornerShape(24.dp),
                                            onClick = {
                                                navController.navigate(R.id.action_to_group_post_create, bundleOf().putGroupId(groupId))
                                            },
                                            colors =
                                                ButtonDefaults.buttonColors(
                                                    containerColor = MaterialTheme.colorScheme.surfaceContainer,
                                                    disabledContainerColor = colorResource(id = R.color.quantum_grey300),
                                                ),
                                            content = {
                                                Text(
                                                    text = stringResource(R.string.group_details_write_post_placeholder),
                                                    style = MaterialTheme.typography.bodySmall,
                                                )
                                            },
                                        )
                                    }
                                }
                                // A thin primary-colored rule followed by an 8dp surface-colored
                                // band separates the composer from the feed.
                                HorizontalDivider(
                                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                                    thickness = 1.dp,
                                    color = MaterialTheme.colorScheme.primary,
                                )
                                HorizontalDivider(
                                    thickness = 8.dp,
                                    color = MaterialTheme.colorScheme.surfaceContainerLowest,
                                )
                            }
                            // The feed and grid tabs share isLoading, error, posts and
                            // refreshPosts from the same state, so a refresh started in either tab
                            // is reflected in both.
                            PostsListFeed(
                                onClick = { postId, communityId -> navController.navigateToPostDetails(postId, communityId) },
                                onEditPostClick = { postId, communityId -> navController.navigateToEditPost(postId, communityId) },
                                onUsernameClick = { userId: String? ->
                                    if (!userId.isNullOrEmpty()) {
                                        // Null or empty user ids are ignored, so a post with no
                                        // author id does not navigate.
                                        navController.navigate(MainNavGraphDirections.actionToUserDetails(userId))
                                    }
                                },
                                onCatchClick = { catchId: String? ->
                                    if (!catchId.isNullOrEmpty()) {
                                        // Null or empty catch ids are ignored in the same way, so
                                        // a post with no catch id does not navigate.
                                        navController.navigate(MainNavGraphDirections.actionToCatchDetails(catchId))
                                    }
                                },
                                isLoading = state.isLoading,
                                onRefresh = viewModel::refreshPosts,
                                error = state.error,
                                posts = state.posts,
                            )
                        }
                    },
                ),
                TabItem(
                    title = gridTitle,
                    content = {
                        PostsGridFeed(
                            onClick = { postId, communityId -> navController.navigateToPostDetails(postId, communityId) },
                            isLoading = state.isLoading,
                            onRefresh = viewModel::refreshPosts,
                            error = state.error,
                            posts = state.posts,
                        )
                    },
                ),
                TabItem(
                    title = membersTitle,
                    content = {
                        GroupMembersTab(
                            group = state.group,
                            members = state.members,
                            onUserClick = { userId: String ->
                                if (userId.isNotEmpty()) {
                                    // Empty member ids are ignored. The tab's refresh reloads
                                    // members only when state holds a group; with a null group it
                                    // does nothing.
                                    navController.navigate(
                                        MainNavGraphDirections.actionToUserDetails(
                                            userId,
                                        ),
                                    )
                                }
                            },
                            isLoading = state.isLoading,
                            onRefresh = { state.group?.let { group -> viewModel.getGroupMembers(group) } },
                        )
                    },
                ),
                TabItem(
                    title = contestsTitle,
                    content = {
                        Column {
                            // Admins and owners create the group's contests; a tap opens a contest's details.
                            if (isAdmin) {
                                // The create screen receives only the group id in its bundle.
                                Button(
                                    modifier = Modifier.fillMaxWidth().padding(8.dp),
                                    onClick = {
                                        navController.navigate(R.id.action_from_community_group_details_to_contest_create, bundleOf().putGroupId(groupId))
                                    },
                                    content = { Text(stringResource(R.string.community_contest_create_title)) },
                                )
                            }
                            // A tapped contest opens its details with one bundle that carries both
                            // the group id and the contest's id, built by chaining putGroupId and
                            // putContestId.
                            ContestTabView(
                                contests = state.contests,
                                onContestItemClick = { contest ->
                                    navController.navigate(
                                        R.id.navigate_from_group_details_to_contest_details,
                                        bundleOf().putGroupId(groupId).putContestId(contest.id),
                                    )
                                },
                            )
                        }
                    },
                ),
                TabItem(
                    title = adminTitle,
                    visible = isAdmin,
                    content = {
                        GroupAdminTab(group = state.group)
                    },
                ),
            )

        // Tab selection is not reported to this screen, because the handler is a no-op. The admin
        // panel is included in the list and relies on its visible flag, set from isAdmin.
        TabView(
            onClick = { _, _ -> },
            panels = tabs,
        )
        // The modal is drawn after TabView in the same Column, using the view model's current
        // modal value.
        ConfirmModal(modalState.value)
    }
}

/**
 * Shows group fields with fallbacks: an empty name and description while the group is null, and
 * isPublic false for the chip. The caller's modifier gets bottom and side padding for the outer
 * column, and the same modifier is also used for the image.
 */
@Composable
fun GroupHeader(
    modifier: Modifier = Modifier,
    state: GroupDetailsState,
) {
    // Everything below reads this snapshot of the group, so a null group yields the fallback
    // values instead of failing.
    val group = state.group
    val title = group?.name ?: ""
    val description = group?.description ?: ""
    Column(modifier = modifier.padding(bottom = 16.dp, start = 16.dp, end = 16.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Without an image the avatar box is skipped entirely, so the text column starts at
            // the left edge instead of after a 100dp circle.
            if (group?.image != null) {
                Box(
                    modifier =
                        Modifier
                            .size(100.dp)
                            .clip(CircleShape),
                ) {
                    // The image fills the clipped 100dp box with Crop scaling, so a non-square
                    // image is trimmed to the circle rather than stretched.
                    DynamicImage(
                        modifier = modifier.wrapContentHeight().fillMaxSize(),
                        image = group.image,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // With no group loaded, the chip falls back to isPublic false.
                PrivatePublicChip(isPublic = group?.isPublic ?: false)
                Text(
                    text = title,
                    style =
                        MaterialTheme.typography.titleLarge
                            .copy(fontWeight = FontWeight.SemiBold)
                            .color(MaterialTheme.colorScheme.onSurface),
                )
                // The description is capped at two lines with an ellipsis, so a long text does not
                // grow the header.
                Text(
                    text = description,
                    style =
                        MaterialTheme.typography.bodySmall
                            .color(MaterialTheme.colorScheme.onSurface),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
        }
    }
}

/**
 * Picks toolbar buttons from the role alone and reports each tap as a GroupActions value. For a
 * null role it shows only join. An owner role shows edit and create-post, plus leave if isMember()
 * is also true for it. Any other non-null role shows create-post, plus leave when isMember() is
 * true.
 */
@Composable
fun GroupToolbarActions(
    modifier: Modifier = Modifier,
    role: SocialAdapter.Role? = null,
    onGroupAction: (GroupActions) -> Unit = {},
) {
    // SpaceBetween spreads the buttons across whatever width the caller's modifier gives the row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // A null role is treated as not belonging to the group, so join is the only action
        // offered.
        if (role == null) {
            IconButton(
                onClick = {
                    onGroupAction(GroupActions.JOIN)
                },
                content = {
                    Icon(
                        imageVector = Icons.Filled.VolunteerActivism,
                        contentDescription = "Localized description",
                    )
                },
            )
        } else {
            // Editing is limited to roles for which isOwner() is true; an admin that is not an
            // owner gets no edit button here.
            if (role.isOwner()) {
                IconButton(
                    onClick = {
                        onGroupAction(GroupActions.EDIT)
                    },
                    content = {
                        Icon(
                            imageVector = Icons.Filled.Edit,
                            contentDescription = "Localized description",
                        )
                    },
                )
            }
            // Create-post is shown for every non-null role, regardless of the owner or member
            // checks around it.
            IconButton(
                onClick = {
                    onGroupAction(GroupActions.CREATE_POST)
                },
                content = {
                    Icon(
                        imageVector = Icons.Filled.AddCircle,
                        contentDescription = "Localized description",
                    )
                },
            )
            // The leave button depends only on isMember(). A role that is non-null but not a
            // member can post yet gets no way to leave from this toolbar.
            if (role.isMember()) {
                IconButton(
                    onClick = {
                        onGroupAction(GroupActions.LEAVE)
                    },
                    content = {
                        Icon(
                            imageVector = Icons.Filled.DirectionsRun,
                            contentDescription = "Localized description",
                        )
                    },
                )
            }
        }
    }
}
