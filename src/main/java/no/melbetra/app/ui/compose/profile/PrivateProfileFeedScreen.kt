/*
 * Shows a pull-to-refresh feed from PrivateProfileFeedViewModel and asks it for more posts once
 * the list can no longer scroll forward. The model's feedState and posts flows drive the list, the
 * loading row, the empty view and the error text. Tapping a post's comments hands that post to
 * CommentViewModel, requests its comments and then expands the comments sheet. Whenever either
 * bottom sheet is visible, the keyboard is hidden and focus is cleared. EmptyPosts and
 * LoadingPosts are the helpers for the empty state and the bottom loading row.
 */
package no.melbetra.app.ui.compose.profile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import kotlinx.coroutines.launch

import no.melbetra.app.data.models.Post
import no.melbetra.app.theming.ui.Gray500
import no.melbetra.app.theming.ui.Orange700
import no.melbetra.app.ui.compose.community.CommentViewModel
import no.melbetra.app.ui.compose.components.CommentsBottomSheet
import no.melbetra.app.utils.navigateToGroup
import no.melbetra.app.utils.navigateToPostDetails

@Composable
fun PrivateProfileFeedScreen(
    navController: NavController,
) {
    val model: PrivateProfileFeedViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, so hidden screens don't recompose on
    // every emission.
    val feedstate = model.feedState.collectAsStateWithLifecycle()
    val posts = model.posts.collectAsStateWithLifecycle()

    val commentViewModel : CommentViewModel = hiltViewModel()

    val listState = remember { mutableStateOf<LazyListState?>(null) }

    val selectedPost = remember { mutableStateOf<Post?>(null) }

    // rememberLazyListState returns the same instance on every recomposition, so after this line
    // the holder is never null, which the null check and the !! below rely on.
    listState.value = rememberLazyListState()

    // Keyed on Unit, so init runs once each time this screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        model.init()
    }

    // Reruns only when canScrollForward flips; a flip to false means the last item is reached. The
    // non-empty check skips the case before the first load, when no list is shown and nothing can
    // scroll.
    LaunchedEffect(listState.value?.canScrollForward) {
        if (listState.value?.canScrollForward == false
            && posts.value.isNotEmpty()
        ) {
            model.getPosts()
        }
    }

    // refreshing follows isLoading, so the top indicator also spins while a bottom page loads. A
    // 120dp drag triggers a refresh and the indicator rests 48dp down.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = feedstate.value.isLoading,
        onRefresh = { model.refreshPosts() },
        refreshThreshold = 120.dp,
        refreshingOffset = 48.dp
    )

    // skipPartiallyExpanded makes show() open the sheet fully instead of stopping halfway.
    val postOptionsSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val commentsSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val scope = rememberCoroutineScope()

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Keyed on both visibility flags so it reruns when either sheet opens or closes.
    LaunchedEffect(
        postOptionsSheetState.isVisible,
        commentsSheetState.isVisible
    ) {
        if (postOptionsSheetState.isVisible || commentsSheetState.isVisible) {
            keyboardController?.hide()
            focusManager.clearFocus()
        }
    }

    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (posts.value.isNotEmpty() && listState.value != null) {
                // weight(1f) gives the list the Column's remaining height, leaving room for the
                // error text below it.
                LazyColumn(
                    modifier = Modifier
                        .imePadding()
                        .pullRefresh(pullRefreshState)
                        .wrapContentHeight()
                        .weight(1f),
                    state = listState.value!!,
                ) {
                    // LazyColumn needs distinct keys, so a duplicate id throws, and a post whose
                    // id is null throws at the !!.
                    items(posts.value, key = { it.post.id!! }) { postWithGroup ->
                        PrivatePostItem(
                            post = postWithGroup.post,
                            group = postWithGroup.group,
                            isInList = true,
                            onClick = { groupId, postId ->
                                navController.navigateToPostDetails(groupId, postId)
                            },
                            onClickOptions = {
                                scope.launch {
                                    selectedPost.value = postWithGroup.post
                                    // show() suspends until the sheet animation ends, which is why
                                    // it runs inside scope.launch.
                                    postOptionsSheetState.show()
                                }
                            },
                            onClickComments = {
                                scope.launch {
                                    selectedPost.value = postWithGroup.post
                                    // The post is set on the comment model before the comment
                                    // request, and the sheet is shown only after that request is
                                    // made.
                                    commentViewModel.currentPost = postWithGroup.post
                                    commentViewModel.getComments(postWithGroup.post)
                                    commentsSheetState.show()
                                }
                            },
                            onClickGroup = { groupId ->
                                navController.navigateToGroup(groupId, true)
                            }
                        )

                        HorizontalDivider(
                            thickness = 8.dp,
                            color = MaterialTheme.colorScheme.surfaceContainerLowest
                        )
                    }

                    // This trailing item is always in the list, so the loader appears right under
                    // the last post while a page loads.
                    item {
                        AnimatedVisibility(
                            visible = feedstate.value.isLoading // Loading more content at the bottom
                        ) {
                            LoadingPosts()
                        }
                    }
                }
            }

            // Show when no posts after loading
            if (posts.value.isEmpty() && !feedstate.value.isLoading) {
                // While the first load is running, the list is empty and this view stays hidden,
                // leaving only the pull indicator.
                EmptyPosts()
            }

            // Show Error
            if (feedstate.value.error != null) {
                Text("Ope! ${feedstate.value.error}")
            }
        }

        // Drawn after the Column inside the Box, so it overlays the top of the list.
        PullRefreshIndicator(
            refreshing = feedstate.value.isLoading,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colorScheme.primary
        )
    }

    // Always composed; whether it shows is driven only by commentsSheetState.
    CommentsBottomSheet(
        sheetState = commentsSheetState,
        onDismissRequest = {}
    )

}

/**
 * Fills the available height and centres one glyph at 100sp.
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
            "\uD83C\uDFA3",
            style = TextStyle(
                fontSize = 100.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}

@Composable
fun LoadingPosts() {
    // Used both as the indicator's stroke width and as the width of the track drawn behind it.
    val size = 5.dp
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 100.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.drawBehind {
                // Inside DrawScope the bare name size resolves to the local 5.dp, so this.size is
                // needed to reach the drawing area. Subtracting half the stroke puts the orange
                // ring under the gray arc. Example at density 1 with a 40px width: radius = 20 −
                // 2.5 = 17.5px.
                drawCircle(
                    color = Orange700,
                    radius = (this.size.width / 2) - size.toPx() / 2,
                    style = Stroke(size.toPx())
                )
            },
            color = Gray500,
            strokeWidth = size
        )
    }
}
