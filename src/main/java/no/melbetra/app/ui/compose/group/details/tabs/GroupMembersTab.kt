/*
 * Shows a group's members with a search filter, pull-to-refresh and per-member role actions. The
 * caller supplies the members, the group and the loading flag. The current user's role and the
 * promote, demote and remove actions come from GroupDetailsViewModel. Searching narrows a locally
 * held visible list, which goes back to the full list whenever members changes or the search bar
 * gains focus. The list's scroll state is written into a holder the caller passes in.
 */
package no.melbetra.app.ui.compose.group.details.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import no.melbetra.app.R
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.ui.compose.components.MemberItem
import no.melbetra.app.ui.compose.components.SearchBar
import no.melbetra.app.ui.compose.group.details.GroupDetailsViewModel
import no.melbetra.app.utils.analytics.TrackUtils

/**
 * The pull-refresh APIs used below are marked experimental in Material, so opting in is required.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GroupMembersTab(
    listState: MutableState<LazyListState?> = remember { mutableStateOf(null) },
    group: Group?,
    members: List<DisplayUser>,
    isLoading: Boolean,
    onRefresh: () -> Unit,
    onUserClick: (String) -> Unit
) {
    val viewModel = viewModel<GroupDetailsViewModel>()
    // uiState only provides the current user's social role, which decides whether admin and owner
    // controls are offered on each row.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // The query is not keyed on members, so typed text stays in the bar after a refresh even
    // though visibleUsers is reseeded to the full list.
    val searchQuery = remember { mutableStateOf("") }
    // Reseeded from members whenever the members list changes; in between it changes only through
    // the search bar callbacks.
    val visibleUsers = remember(members) { mutableStateOf(members) }

    // Pulling 120dp calls onRefresh. While isLoading is true, the indicator rests 48dp down.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isLoading,
        refreshThreshold = 120.dp,
        refreshingOffset = 48.dp,
        onRefresh = { onRefresh() }
    )
    // rememberLazyListState returns the same instance on every recomposition, so this keeps the
    // holder stable. The non-null assertion on the LazyColumn state depends on this assignment
    // running first.
    listState.value = rememberLazyListState()

    // Keyed on Unit, so the screen is tracked once each time this tab enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        TrackUtils.trackScreen("group_members", "GroupDetailsFragment")
    }

    Box(contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SearchBar(
                modifier = Modifier.padding(8.dp),
                query = searchQuery,
                label = stringResource(id = R.string.label_search),
                textStyle = MaterialTheme.typography.titleMedium,
                onSearch = {
                    if (it.isNotEmpty() && it != "") {
                        // Match the query against full name or user name, ignoring case
                        visibleUsers.value = members.filter { member ->
                            member.fullName.contains(searchQuery.value, true) ||
                                member.userName?.contains(searchQuery.value, true) == true
                        }
                    } else {
                        // An empty query shows every member again.
                        visibleUsers.value = members
                    }
                },
                onFocused = {
                    visibleUsers.value = members
                }
            )
            // weight(1f) makes the list fill the height left under the search bar. pullRefresh
            // goes on the list so the pull gesture is detected while it scrolls.
            LazyColumn(
                Modifier
                    .pullRefresh(pullRefreshState)
                    .weight(1f),
                state = listState.value!!
            ) {
                items(visibleUsers.value) {
                    // A null group gives a null role for every member.
                    val role = group?.userSocialRole(it.id)
                    // isAdmin and isOwner describe the current user, not this row's member. The
                    // promote, demote and remove callbacks act on this row's member.
                    MemberItem(
                        user = it,
                        socialRole = role,
                        isAdmin = uiState.currentUserSocialRole?.isAdmin() == true,
                        isOwner = uiState.currentUserSocialRole?.isOwner() == true,
                        onDemoteAdminClick = {
                            viewModel.updateGroupUserRole(it.id!!, SocialAdapter.Role.Member)
                        },
                        onPromoteAdminClick = {
                            viewModel.updateGroupUserRole(it.id!!, SocialAdapter.Role.Admin)
                        },
                        onRemoveMemberClick = {
                            viewModel.promptRemoveMember(it)
                        },
                        onClick = onUserClick
                    )
                }
            }
        }

        // It is declared after the Column inside the Box, so it draws on top of the list.
        PullRefreshIndicator(
            refreshing = isLoading,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colorScheme.primary
        )
    }
}
