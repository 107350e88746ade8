/*
 * Shows a user's public posts as a paged, scrolling feed, with bottom sheets for post options and
 * comments. PublicProfileFeedScreen reads feed state and posts from a view model built for the
 * given userId, and asks for the next page when the list reaches its end. Tapping a post's options
 * or comments first stores that post in selectedPost, then opens the matching sheet from a
 * coroutine. Either sheet opening hides the keyboard and clears focus. EmptyPosts and LoadingPosts
 * draw the empty and loading states.
 */
package no.melbetra.app.ui.compose.profile.shared

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.melbetra.app.data.models.Post
import no.melbetra.app.theming.ui.Gray500
import no.melbetra.app.theming.ui.Orange700
import no.melbetra.app.ui.compose.community.CommentViewModel
import no.melbetra.app.ui.compose.community.components.PostOptionsBottomSheet
import no.melbetra.app.ui.compose.components.CommentsBottomSheet
import no.melbetra.app.utils.navigateToEditPost
import no.melbetra.app.utils.navigateToPostDetails

@Composable
fun PublicProfileFeedScreen(
    navController: NavController,
    userId: String,
) {
    // The factory runs only when this ViewModelStoreOwner has no instance of the class yet, so a
    // later userId on the same owner reuses the model that already exists.
    val model = viewModel { PublicProfileFeedViewModel(userId) }

    val feedState by model.feedState.collectAsStateWithLifecycle()
    val posts by model.posts.collectAsStateWithLifecycle()
    val commentViewModel = hiltViewModel<CommentViewModel>()

    var listState by remember { mutableStateOf<LazyListState?>(null) }
    var selectedPost by remember { mutableStateOf<Post?>(null) }
    // rememberLazyListState returns the same remembered instance on every recomposition, so
    // listState is non-null from the first composition on.
    listState = rememberLazyListState()

    // Keyed on Unit, so init runs once each time this screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        model.init()
    }

    // Load the next page once the list can no longer scroll forward
    LaunchedEffect(listState?.canScrollForward) {
        // The effect restarts whenever canScrollForward changes, for example going from true to
        // false when the user reaches the bottom, which calls getPosts once for that change. The
        // posts.isNotEmpty guard keeps an empty or still-loading first page from asking for
        // another page.
        if (listState != null && !listState!!.canScrollForward) {
            if (posts.isNotEmpty()) model.getPosts()
        }
    }

    val postOptionsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val commentsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Keyed on both visibilities, so it re-runs when either sheet opens or closes but acts only
    // while at least one is visible.
    LaunchedEffect(postOptionsSheetState.isVisible, commentsSheetState.isVisible) {
        if (postOptionsSheetState.isVisible || commentsSheetState.isVisible) {
            keyboardController?.hide()
            focusManager.clearFocus()
        }
    }

    HorizontalDivider(
        thickness = 8.dp,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The list is composed only when there are posts, the error text can show alongside the
        // list or the empty state, and EmptyPosts appears only after loading has finished with
        // nothing.
        if (posts.isNotEmpty() && listState != null) {
            LazyColumn(
                modifier =
                    Modifier
                        .imePadding()
                        .wrapContentHeight()
                        .weight(1f),
                state = listState!!,
            ) {
                // Item keys come from each post's id, so every post here needs a non-null id that
                // is unique within the list.
                items(
                    posts,
                    key = { post -> post.id!! },
                ) { post ->
                    PublicProfilePostItem(
                        post,
                        isInList = true,
                        onClick = { postId -> navController.navigateToPostDetails(null, postId) },
                        onClickOptions = { handlePostOptionsClick(scope, postOptionsSheetState, { selectedPost = it }, post) },
                        onClickComments = { handleCommentsClick(scope, commentViewModel, commentsSheetState, { selectedPost = it }, post) },
                    )
                    HorizontalDivider(
                        thickness = 8.dp,
                        color = MaterialTheme.colorScheme.surfaceContainerLowest,
                    )
                }

                // The loading indicator sits after the last post and animates in and out with
                // feedState.isLoading while the next page is fetched.
                item {
                    AnimatedVisibility(
                        feedState.isLoading,
                        content = { LoadingPosts() },
                    )
                }
                // The 100dp trailing space comes after the loading item, so canScrollForward turns
                // false only once the user scrolls past both.
                item {
                    Spacer(modifier = Modifier.height(100.dp))
                }
            }
        }

        if (posts.isEmpty() && !feedState.isLoading) {
            EmptyPosts()
        }

        if (feedState.error != null) {
            Text("Ope! " + feedState.error)
        }
    }

    // Both sheets are always composed; their sheet states, shown by the click handlers below,
    // decide when they appear.
    PostOptionsBottomSheet(
        state = postOptionsSheetState,
        post = selectedPost,
        editOnClick = { postId, eventId -> handleEditPostClick(navController, postId, eventId) },
    )

    CommentsBottomSheet(
        sheetState = commentsSheetState,
        onDismissRequest = { },
    )
}

private fun handlePostClick(
    postId: String,
    eventId: String,
) {
}

/**
 * selectedPost is set before show() suspends to animate the sheet open, so the options sheet
 * already has that post on its first frame.
 */
private fun handlePostOptionsClick(
    scope: CoroutineScope,
    bottomSheetState: SheetState,
    updateSelectedPost: (Post?) -> Unit,
    post: Post,
) {
    scope.launch {
        updateSelectedPost(post)
        bottomSheetState.show()
    }
}

/**
 * The steps run in order inside one coroutine: the post is stored, handed to the comment model and
 * used to load its comments, and only then is the sheet shown.
 */
private fun handleCommentsClick(
    scope: CoroutineScope,
    viewModel: CommentViewModel,
    commentsSheetState: SheetState,
    updateSelectedPost: (Post?) -> Unit,
    post: Post,
) {
    scope.launch {
        updateSelectedPost(post)
        viewModel.setCurrentPost(post)
        viewModel.getComments(post)
        commentsSheetState.show()
    }
}

/**
 * Passes the ids from the options sheet straight to the edit-post route.
 */
private fun handleEditPostClick(
    navController: NavController,
    postId: String,
    eventId: String,
) {
    navController.navigateToEditPost(postId, eventId)
}

/**
 * Fills the available height and centres a large single emoji, shown when loading is done and
 * there are no posts.
 */
@Composable
fun EmptyPosts() {
    Column(
        modifier =
            Modifier
                .fillMaxHeight()
                .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            "🎣",
            style =
                TextStyle(
                    fontSize = 100.sp,
                    textAlign = TextAlign.Center,
                ),
        )
    }
}

@Composable
fun LoadingPosts() {
    val strokeWidth = 5.dp
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(bottom = 100.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier =
                Modifier
                    .drawBehind {
                        // Draws a full orange ring as a track behind the gray progress arc. The
                        // radius is half the width minus half the stroke, so for a 40dp indicator
                        // with a 5dp stroke the ring's centre line sits at 17.5dp and its outer
                        // edge lands on the 20dp boundary, right under the arc.
                        drawCircle(
                            Orange700,
                            (size.width / 2) - strokeWidth.toPx() / 2,
                            style = Stroke(strokeWidth.toPx()),
                        )
                    },
            color = Gray500,
            strokeWidth = strokeWidth,
        )
    }
}
