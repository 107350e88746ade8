/*
 * Renders the groups screen: a search bar with a create-group button above one pull-to-refresh
 * list, backed by a Hilt-provided GroupViewModel whose state and modal state flows are collected
 * with lifecycle awareness. The list has two modes. While the search field is focused or holds
 * text, it shows query results split by membership, or trimmed suggestions, or an empty notice.
 * Otherwise it shows pending invites and requests, the user's groups and a horizontal strip of
 * suggestions. Item clicks go through the top-level handlers at the bottom of the file, which
 * either navigate to group details or ask the model to raise a confirmation prompt.
 */
package no.melbetra.app.ui.compose.groups

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.data.models.Group
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.group.details.components.GroupItem
import no.melbetra.app.ui.compose.group.details.components.SuggestedGroupItem
import no.melbetra.app.ui.compose.components.CollapsableList
import no.melbetra.app.ui.compose.components.ConfirmModal
import no.melbetra.app.ui.compose.components.SearchBar
import no.melbetra.app.utils.analytics.TrackUtils

@Composable
fun GroupScreen() {
    val windowInsets = WindowInsets.statusBars
    // hiltViewModel resolves the view model from the nearest ViewModelStoreOwner, so it outlives
    // recompositions and is shared by every handler that receives `model`.
    val model = hiltViewModel<GroupViewModel>()
    val groupViewState = model.state.collectAsStateWithLifecycle()
    val modalState = model.modalState.collectAsStateWithLifecycle()
    // The NavController is looked up from the hosting View, so this composable must sit inside a
    // view hierarchy that a navigation host owns, or findNavController throws.
    val controller = LocalView.current.findNavController()
    val context = LocalContext.current

    // The query lives in composition state and is handed to SearchBar as a MutableState, so typing
    // in the bar writes it directly and recomposes the list mode checks below.
    val query = remember {
        mutableStateOf("")
    }

    // Local, trimmed copy of the model's suggestions; it is filled by the LaunchedEffect below,
    // not read straight from the state.
    val suggestedGroups = remember {
        mutableStateOf(listOf<Group>())
    }
    // The list starts at item 0 with offset 0; the same state object is scrolled back to the top
    // by the search callbacks.
    val lazyListState = rememberLazyListState(0, 0)

    val refreshing = groupViewState.value.isLoading
    // Positional arguments are refreshing, onRefresh, refresh threshold (120dp) and refreshing
    // offset (48dp); a pull past the threshold calls model.init(), the same call used on first
    // composition.
    val pullRefreshState = rememberPullRefreshState(
        refreshing,
        { model.init() },
        120.dp,
        48.dp
    )

    val scope = rememberCoroutineScope()

    // Mirrors the search field's focus; together with a non-empty query it selects search mode for
    // the list.
    val searchActive = remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so the initial load runs once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        model.init()
    }

    // Keyed on the message version rather than its text, so the same text posted twice still shows
    // a second toast; null or empty text is ignored, and the message is cleared right after
    // showing.
    LaunchedEffect(groupViewState.value.toastMessage.version) {
        groupViewState.value.toastMessage.text?.let {
            if (it.isNotEmpty()) {
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                model.clearToastMessage()
            }
        }
    }

    // Keep the 20 highest ranked suggestions
    LaunchedEffect(groupViewState.value.suggestedGroups) {
        // Re-runs whenever the suggestions list changes. Example: 25 suggestions with member
        // counts 300, 50, 900… are sorted 900, 300, 50… and only the first 20 survive; with fewer
        // than 20, all are kept in that order.
        suggestedGroups.value = groupViewState.value.suggestedGroups
            .sortedByDescending { it.stats.members }
            .take(20)
            .toList()
    }

    // The handler is only enabled while the query has text, so back first clears the query and the
    // model's query results; with an empty query the system back behaviour applies.
    BackHandler(!query.value.isNullOrEmpty(), {
        if (!query.value.isNullOrEmpty()) {
            query.value = ""
            model.clearQueryResults()
        } else
            controller.popBackStack()
    })

    MelbetraTheme(false) {
        Scaffold(modifier = Modifier.windowInsetsPadding(windowInsets)) { paddingValues ->
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                // Shows whatever modal state the view model currently exposes, drawn above the
                // search row and list.
                ConfirmModal(modalState = modalState.value)
                Column(Modifier.fillMaxSize()) {

                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Weight 2 lets the bar take the width left over by the create button in
                        // the same row.
                        SearchBar(
                            modifier = Modifier
                                .weight(2.0f)
                                .padding(start = 8.dp, top = 2.dp),
                            query = query,
                            label = stringResource(id = R.string.label_search),
                            onFocused = {
                                if (it && !searchActive.value) {
                                    // Scrolling and tracking happen only on the transition from
                                    // unfocused to focused, so refocusing events while already
                                    // active do not log the screen again.
                                    scope.launch {
                                        lazyListState.scrollToItem(0)
                                    }
                                    TrackUtils.trackScreen("search_groups", "SearchFragment")
                                }
                                searchActive.value = it
                            },
                            onSearch = {
                                scope.launch {
                                    // The list jumps to the top before the query is sent, so new
                                    // results are not shown from a stale scroll position.
                                    lazyListState.scrollToItem(0)
                                }
                                model.queryForGroups(it)
                           },
                            onClear = {
                                scope.launch {
                                    // Clearing also resets scroll and the model's results, which
                                    // makes the list fall back to suggestions or the empty notice
                                    // while focus remains.
                                    lazyListState.scrollToItem(0)
                                }
                                model.clearQueryResults()
                            }
                        )

                        // The top padding lines the button up with the search field's text area.
                        Box(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .align(Alignment.CenterVertically),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Opens the group creation destination directly by its navigation id.
                            IconButton(
                                onClick = {
                                    controller.navigate(R.id.navigation_group_create)
                                }, modifier = Modifier
                                    .padding(8.dp)
                                    .border(
                                        1.dp,
                                        MaterialTheme.colorScheme.primary,
                                        RoundedCornerShape(100)
                                    )
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.Add,
                                    contentDescription = "Map",
                                    tint = MaterialTheme.colorScheme.primary
                                )
                            }
                        }
                    }

                    // pullRefresh wraps both the list and the indicator, so the gesture works in
                    // either list mode.
                    Box(
                        modifier = Modifier
                            .pullRefresh(pullRefreshState)
                    ) {
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth(),
                            state = lazyListState
                        ) {

                            // Show search results or controls
                            if (query.value.isNotEmpty() ||
                                searchActive.value
                            ) {
                                // Results are partitioned by isUserMember. Example: results [A
                                // (member), B (not), C (member)] give a members header with A and
                                // C, then a non-members header with B; either section is omitted
                                // when empty.
                                if (groupViewState.value.queryResults
                                        .isNotEmpty()
                                ) {
                                    val groupsUserIsMember = groupViewState.value.queryResults
                                        .filter { it.isUserMember() }
                                    val groupsUserIsNotMember = groupViewState.value.queryResults
                                        .filter { !it.isUserMember() }

                                    if (groupsUserIsMember.isNotEmpty()) {
                                        item {
                                            Text(
                                                text = stringResource(
                                                    id = R.string.groups_user_is_member
                                                ),
                                                modifier = Modifier.padding(
                                                    vertical = 8.dp,
                                                    horizontal = 8.dp
                                                )
                                            )
                                        }

                                        // Member results carry the full Group, so the click goes
                                        // straight to handleOnGroupItemClick.
                                        items(groupsUserIsMember) {
                                            GroupItem(
                                                name = it.name, description = it.description, image = it.image,
                                                membersCount = it.stats.members, isPublic = it.isPublic,
                                                isMember = it.isUserMember(), isOwner = it.isUserOwner(),
                                                onClick = {
                                                    handleOnGroupItemClick(controller, scope, model, it)
                                                }
                                            )
                                        }
                                    }


                                    if (groupsUserIsNotMember.isNotEmpty()) {
                                        item {
                                            Text(
                                                text = stringResource(
                                                    id = R.string.groups_user_is_not_member
                                                ),
                                                modifier = Modifier.padding(
                                                    vertical = 8.dp,
                                                    horizontal = 8.dp
                                                )
                                            )
                                        }

                                        // Non-member results are opened by objectID only, so the
                                        // group is fetched again before deciding whether to
                                        // navigate or prompt.
                                        items(groupsUserIsNotMember) {
                                            GroupItem(
                                                name = it.name, description = it.description, image = it.image,
                                                membersCount = it.stats.members, isPublic = it.isPublic,
                                                isMember = it.isUserMember(), isOwner = it.isUserOwner(),
                                                onClick = {
                                                    handleOnQueriedGroupItemClick(scope, model, context, controller, it.objectID)
                                                }
                                            )
                                        }
                                    }

                                } else if (suggestedGroups.value.isNotEmpty() &&
                                    query.value.isEmpty()) {
                                    // Reached when the field is focused but nothing is typed and
                                    // there are no query results, so the search mode shows the
                                    // trimmed suggestions as a vertical list.
                                    item {
                                        Text(
                                            text = stringResource(
                                                id = R.string.title_suggested_groups
                                            ),
                                            modifier = Modifier.padding(
                                                vertical = 8.dp,
                                                horizontal = 8.dp
                                            )
                                        )
                                    }
                                    items(suggestedGroups.value) {
                                        GroupItem(
                                            name = it.name, description = it.description, image = it.image,
                                            membersCount = it.stats.members, isPublic = it.isPublic,
                                            isMember = it.isUserMember(), isOwner = it.isUserOwner(),
                                            onClick = {
                                                handleOnGroupItemClick(controller, scope, model, it)
                                            }
                                        )
                                    }
                                } else if (!groupViewState.value.isLoading) {
                                    // The empty notice is held back while loading, so a search in
                                    // flight does not briefly show that nothing was found.
                                    item {
                                        Text(
                                            textAlign = TextAlign.Center,
                                            text = stringResource(
                                                id = R.string.no_results_found
                                            ),
                                            modifier = Modifier.wrapContentSize()
                                        )
                                    }
                                }
                            } else {
                                searchActive.value = false
                                item {
                                    // Invites, requests and the divider share one list item, so
                                    // their animated show and hide happen inside that single item.
                                    Column {

                                        AnimatedVisibility(
                                            visible = groupViewState.value.pendingInvites.isNotEmpty()
                                        ) {
                                            Column {
                                                CollapsableList(
                                                    title = stringResource(id = R.string.pending_invites),
                                                    items = groupViewState.value.pendingInvites.toList()
                                                ) {
                                                    // Each pending invite is drawn by
                                                    // ComposableSingletonsGroupsScreen.pendingInviteItem.
                                                    ComposableSingletonsGroupsScreen.pendingInviteItem(it)
                                                }
                                            }
                                        }

                                        AnimatedVisibility(
                                            visible = groupViewState.value.pendingRequests.isNotEmpty()
                                        ) {
                                            Column {
                                                CollapsableList(
                                                    title = stringResource(id = R.string.pending_requests),
                                                    items = groupViewState.value.pendingRequests.toList()
                                                ) {
                                                    // Each pending request is drawn by
                                                    // ComposableSingletonsGroupsScreen.pendingRequestItem.
                                                    ComposableSingletonsGroupsScreen.pendingRequestItem(it)
                                                }
                                            }
                                        }

                                        // The divider appears only if at least one of the two
                                        // pending lists has entries, separating them from the
                                        // groups below.
                                        if (groupViewState.value.pendingInvites.isNotEmpty() ||
                                            groupViewState.value.pendingRequests.isNotEmpty()) {
                                            HorizontalDivider()
                                        }
                                    }
                                }

                                if (groupViewState.value.groups.isNotEmpty()) {
                                    item {
                                        Text(
                                            text = stringResource(
                                                id = R.string.community_tab_groups
                                            ),
                                            modifier = Modifier.padding(
                                                vertical = 8.dp,
                                                horizontal = 8.dp
                                            )
                                        )
                                    }
                                    // Only these rows get a leave action; search results and
                                    // suggestions do not pass onLeaveClick.
                                    items(groupViewState.value.groups) {
                                        GroupItem(
                                            name = it.name, description = it.description, image = it.image,
                                            membersCount = it.stats.members, isPublic = it.isPublic,
                                            isMember = it.isUserMember(), isOwner = it.isUserOwner(),
                                            onClick = {
                                                handleOnGroupItemClick(controller, scope, model, it)
                                            },
                                            onLeaveClick = { handleLeaveGroupClick(scope, model, it) }
                                        )
                                    }
                                }

                                if (suggestedGroups.value.isNotEmpty()) {
                                    item {
                                        Text(
                                            text = stringResource(
                                                id = R.string.title_suggested_groups
                                            ),
                                            modifier = Modifier.padding(
                                                vertical = 8.dp,
                                                horizontal = 8.dp
                                            )
                                        )
                                    }
                                    item {
                                        // The suggestions strip is a horizontal LazyRow nested
                                        // inside a single item of the vertical list, so it scrolls
                                        // sideways on its own.
                                        LazyRow(
                                            contentPadding = PaddingValues(horizontal = 10.dp),
                                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                                        ) {
                                            items(suggestedGroups.value) {
                                                SuggestedGroupItem(
                                                    name = it.name, description = it.description, image = it.image,
                                                    membersCount = it.stats.members, isPublic = it.isPublic,
                                                    onClick = {
                                                        handleOnGroupItemClick(controller, scope, model, it)
                                                    }
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            // The trailing 64dp spacer is added in both modes so the last real row
                            // can scroll clear of the bottom edge.
                            item {
                                Spacer(modifier = Modifier.padding(bottom = 64.dp))
                            }
                        }
                        // Drawn after the list inside the same Box, so it overlays the top centre
                        // and follows isLoading rather than the local refresh callback.
                        PullRefreshIndicator(
                            groupViewState.value.isLoading,
                            pullRefreshState,
                            modifier = Modifier.align(Alignment.TopCenter),
                            contentColor = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
        }
    }
}

/**
 * Used by the leave action on the user's own groups; the prompt is raised first and the group is
 * then stored as current, both inside one coroutine so they run in that order.
 */
internal fun handleLeaveGroupClick(
    scope: CoroutineScope,
    model: GroupViewModel,
    group: Group
) {
    scope.launch {
        model.promptLeaveGroup(group)
        model.setCurrentGroup(group)
    }
}

/**
 * Decides between navigation and a confirmation prompt for any group row, including ones fetched
 * after a search click.
 */
internal fun handleOnGroupItemClick(
    controller: NavController,
    scope: CoroutineScope,
    model: GroupViewModel,
    group: Group
) {
    // Membership and pending-request status are read once from the group as passed in, so a stale
    // Group gives stale decisions.
    val member = group.isUserMember()
    val pending = group.hasUserRequested()

    // Public groups and groups the user belongs to open directly; only private groups the user is
    // not in lead to a prompt.
    if (group.isPublic || member) {
        // The destination id falls back from id to objectID to an empty string, so navigation is
        // always attempted even when both ids are null.
        val id = group.id ?: group.objectID ?: ""
        controller.navigate(GroupsFragmentDirections.actionToGroupDetails(id))
    } else {
        // Example: a private group the user has already asked to join (pending true) raises the
        // cancel prompt; without a pending request it raises the join-request prompt. In both
        // cases the group is then stored as current.
        scope.launch {
            if (pending)
                model.promptCancelRequest()
            else
                model.promptGroupRequest()
            model.setCurrentGroup(group)
        }
    }
}

/**
 * Entry point for non-member search results, which only carry an id, so the full group is loaded
 * before deciding.
 */
internal fun handleOnQueriedGroupItemClick(
    scope: CoroutineScope,
    model: GroupViewModel,
    context: Context,
    controller: NavController,
    id: String?
) {
    // A null or empty id does nothing at all, with no toast and no navigation.
    if (!id.isNullOrEmpty()) {
        scope.launch {
            // The callback reports either an error or a group; on an error it shows the message as
            // a toast and stops, and when both are null nothing happens.
            model.getGroupData(id) { group, err ->
                if (err != null) {
                    Toast.makeText(context, err, Toast.LENGTH_SHORT).show()
                    return@getGroupData
                }
                group?.let {
                    // The fetched group goes through the same rules as any other row, so its
                    // current membership and request status decide between navigating and
                    // prompting.
                    handleOnGroupItemClick(controller, scope, model, group)
                }
            }
        }
    }
}
