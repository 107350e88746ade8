/*
 * Shows the community feed as a pull-to-refresh list of posts, fetching the next page once the
 * list can no longer scroll and opening bottom sheets for post options and comments. FeedScreen
 * waits for the user's data and passes its group ids to FeedViewModel.init. It then renders
 * whatever the view model publishes through feedState and posts. The selectedPost state links the
 * list's click handlers to the options sheet: each handler sets it before showing a sheet.
 * EmptyPosts and LoadingPosts are the empty-state and paging-footer views used by the list.
 */
package no.melbetra.app.ui.compose.community.tabs.feed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.models.Post
import no.melbetra.app.theming.ui.Gray500
import no.melbetra.app.theming.ui.Orange700
import no.melbetra.app.ui.compose.community.CommentViewModel
import no.melbetra.app.ui.compose.community.components.PostItem
import no.melbetra.app.ui.compose.community.components.PostOptionsBottomSheet
import no.melbetra.app.ui.compose.components.CommentsBottomSheet
import no.melbetra.app.utils.navigateToPostDetails
import no.melbetra.app.utils.navigateToUserDetails
import no.melbetra.app.utils.analytics.TrackUtils

@Composable
fun FeedScreen(navController: NavController) {
    // Nullable holder for the list's scroll state. It is assigned from rememberLazyListState on
    // every composition, which returns the same state object each time, so the scroll position
    // survives recomposition.
    var listState: LazyListState? by remember { mutableStateOf(null) }
    val viewModel: FeedViewModel = hiltViewModel<FeedViewModel>()
    val feedState by viewModel.feedState.collectAsStateWithLifecycle()
    val posts by viewModel.posts.collectAsStateWithLifecycle()

    val commentViewModel = hiltViewModel<CommentViewModel>()
    var selectedPost by remember { mutableStateOf<Post?>(null) }

    listState = rememberLazyListState()

    LaunchedEffect(Unit) {
        // Waits for the user's data, if it has not arrived yet, before the posts are requested.
        // The Unit key means this runs once per entry into the composition.
        MelbeTraApplication.userData.filterNotNull().first().let { user ->
            viewModel.init(user.social.groupIds)
        }
    }

    // Keyed on canScrollForward, so this reruns each time that flag flips. When the user reaches
    // the last item, the flag turns false and the next page is requested. The posts.isNotEmpty
    // check stops a page request while nothing has loaded yet.
    LaunchedEffect(listState?.canScrollForward) {
        listState?.let { state ->
            if (!state.canScrollForward && posts.isNotEmpty()) {
                viewModel.loadPosts()
            }
        }
    }

    val loading = feedState.isLoading
    // Refreshing is tied to feedState.isLoading, so the indicator also reports paging loads and
    // not only pulls. A pull of 120dp triggers refreshPosts, and while loading the indicator rests
    // 48dp down.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = loading,
        onRefresh = { viewModel.refreshPosts() },
        refreshThreshold = 120.dp,
        refreshingOffset = 48.dp,
    )

    // Bottom sheet states for post options and comments
    val postOptionsSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // Both sheets skip the half-open state, so show() opens them straight to full height.
    val commentsSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val scope = rememberCoroutineScope()

    // Keyboard management for bottom sheets
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Hide keyboard and clear focus when bottom sheets are opened
    LaunchedEffect(postOptionsSheetState.isVisible, commentsSheetState.isVisible) {
        if (postOptionsSheetState.isVisible || commentsSheetState.isVisible) {
            keyboardController?.hide()
            focusManager.clearFocus()
        }
    }

    fun handlePostClick(postId: String, socialId: String?) {
        navController.navigateToPostDetails(socialId = socialId, postId = postId)
    }

    // selectedPost is set before show() so the options sheet composes with the tapped post rather
    // than the previous one.
    fun handlePostOptionsClick(post: Post) {
        scope.launch {
            selectedPost = post
            postOptionsSheetState.show()
        }
    }

    // Points the comment view model at the tapped post and requests its comments, logs an
    // analytics screen view, then opens the sheet. All steps run in order inside one coroutine.
    fun handleCommentsClick(post: Post) {
        scope.launch {
            selectedPost = post
            commentViewModel.setCurrentPost(post)
            commentViewModel.getComments(post)

            // Track screen view for analytics
            TrackUtils.trackScreen(
                screenName = "post_comments",
                screenClass = "CommunityFragment"
            )

            commentsSheetState.show()
        }
    }

    // Navigation actions are resolved from the current destination, so the screen first moves to
    // the community destination if it is elsewhere. The edit action then receives socialId and
    // postId in its argument bundle.
    fun handleEditPostClick(socialId: String, postId: String) {
        val currentDestination = navController.currentDestination
        if (currentDestination?.id != R.id.navigation_community) {
            navController.navigate(R.id.navigation_community)
        }

        val args = bundleOf(
            "socialId" to socialId,
            "postId" to postId
        )
        navController.navigate(R.id.action_to_post_edit, args)
    }

    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The list is composed only while posts exist. An empty feed shows EmptyPosts below
            // instead.
            if (posts.isNotEmpty() && listState != null) {
                LazyColumn(
                    modifier = Modifier
                        .imePadding()
                        .pullRefresh(pullRefreshState)
                        .wrapContentHeight()
                        .weight(1f),
                    state = listState!!,
                ) {
                    // Each row is keyed by the post id so rows keep their state across refreshes
                    // and appended pages. The !! throws if a post arrives with a null id.
                    items(posts, key = { it.post.id!! }) { item ->
                        val post = item.post
                        val group = item.group

                        PostItem(
                            post = post,
                            group = group,
                            onClick = { socialId, postId -> navController.navigateToPostDetails(socialId, postId) },
                            onClickOptions = { handlePostOptionsClick(item.post) },
                            onClickComments = { handleCommentsClick(item.post) },
                            onClickUser = { userId -> navController.navigateToUserDetails(userId) }
                        )

                        // An 8dp divider acts as the visual gap between posts.
                        HorizontalDivider(
                            thickness = 8.dp,
                            color = MaterialTheme.colorScheme.surfaceContainerLowest
                        )
                    }

                    // Footer that fades a spinner in while a page or refresh is loading, below the
                    // last post.
                    item {
                        AnimatedVisibility (
                            visible = feedState.isLoading
                        ) {
                            LoadingPosts()
                        }
                    }

                    // Trailing spacer sized by the navigation-bar inset keeps the last item from
                    // sitting under the system bar.
                    item {
                        Spacer(modifier = Modifier.navigationBarsPadding())
                    }
                }
            }

            // Requiring !isLoading prevents the empty message from flashing during the first load,
            // before any posts arrive.
            if (posts.isEmpty() && !feedState.isLoading) {
                EmptyPosts()
            }

            // The error text is shown in addition to any posts already listed, not in place of
            // them.
            if (feedState.error != null) {
                Text("Ope! ${feedState.error}")
            }
        }

        // Pull refresh indicator positioned at top
        PullRefreshIndicator(
            refreshing = feedState.isLoading,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colorScheme.primary
        )
    }

    // Post Options Bottom Sheet
    PostOptionsBottomSheet(
        state = postOptionsSheetState,
        post = selectedPost,
        editOnClick = { socialId, postId -> handleEditPostClick(socialId, postId) }
    )

    // Comments Bottom Sheet
    CommentsBottomSheet(
        sheetState = commentsSheetState,
        onUsernameClick = { userId -> navController.navigateToUserDetails(userId) }
    )
}

/**
 * Centered two-line message shown when the feed has no posts and is not loading.
 */
@Composable
fun EmptyPosts() {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "And they said there were lots of fish in the sea...",
            textAlign = TextAlign.Center
        )

        Text(
            text = "There's nothing here!",
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Paging spinner with 100dp of bottom padding, which keeps it clear of the screen's lower edge.
 */
@Composable
fun LoadingPosts() {
    val strokeWidth = 5.dp
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 100.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.drawBehind {
                // Draws a full orange ring behind the gray progress arc to serve as its track.
                // Subtracting half the stroke keeps the ring inside the bounds. For example, at
                // 40dp wide with a 5dp stroke the radius is 17.5dp, so the ring spans 15dp to 20dp
                // from the center.
                drawCircle(
                    Orange700,
                    radius = size.width / 2 - strokeWidth.toPx() / 2,
                    style = Stroke(strokeWidth.toPx())
                )
            },
            color = Gray500,
            strokeWidth = strokeWidth
        )
    }
}
