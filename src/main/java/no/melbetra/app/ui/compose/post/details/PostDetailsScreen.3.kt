package no.melbetra.app.ui.compose.post.details

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Post
import no.melbetra.app.ui.compose.community.CommentViewModel
import no.melbetra.app.ui.compose.community.PostState
import no.melbetra.app.ui.compose.community.PostViewModel
import no.melbetra.app.ui.compose.community.components.CommentInput
import no.melbetra.app.ui.compose.components.PostActions
import no.melbetra.app.ui.compose.components.PostCatchDetails
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.navigateToEditPost
import no.melbetra.app.utils.navigateToUserDetails

@Composable
internal fun LazyItemScope.CatchItem(
    model: PostViewModel,
    navController: NavController,
    post: State<Post>,
) {
    PostCatchDetails(
        c = post.value.catch,
        prefsFlow = model.unitPrefs,
        onClick = remember(navController, post) { { _: String -> handleNavigateToCatchDetails(navController, post.value.catch) } },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LazyItemScope.ActionsItem(
    model: PostViewModel,
    post: State<Post>,
    haptic: HapticFeedback,
    scope: CoroutineScope,
    listState: LazyListState,
    sheetState: SheetState,
    postViewState: State<PostState>,
    likesState: State<Int>,
    commentsState: State<Int>,
    inputRequester: FocusRequester,
) {
    // Prefers the post held in the view model's state, which reflects likes toggled here. Falls
    // back to the post passed in while that is null.
    val state = postViewState.value.post ?: post.value
    val isLiked = state.isLiked
    val likesCount = likesState.value
    val commentCount = commentsState.value
    PostActions(
        isLiked = isLiked,
        likesCount = likesCount,
        commentsCount = commentCount,
        onLikeClicked =
            remember(model, post, haptic) {
                {
                    // The lambda is remembered against the State object, not its value, so it
                    // stays the same across recompositions. The post is read when the user clicks,
                    // not when the lambda was created.
                    model.toggleLike(post.value)
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                }
            },
        onCommentsClicked =
            remember(haptic, scope, listState) {
                {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    // Scroll down to the comment input and focus it
                    scope.launch {
                        // Assumes the comment input is the last item in the list. Focus is
                        // requested only after the scroll finishes, so the input is composed and
                        // its requester is attached.
                        listState.animateScrollToItem(listState.layoutInfo.totalItemsCount - 1)
                        inputRequester.requestFocus()
                    }
                }
            },
        onOptionsClicked =
            remember(scope, sheetState, haptic) {
                {
                    handlePostOptionsClick(scope, sheetState)
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                }
            },
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LazyItemScope.CommentInputItem(
    bringIntoViewRequester: BringIntoViewRequester,
    scope: CoroutineScope,
    inputRequester: FocusRequester,
    commentViewModel: CommentViewModel,
    post: State<Post>,
) {
    Box(
        modifier =
            Modifier
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusChanged(
                    remember(scope, bringIntoViewRequester) {
                        { focusState: FocusState ->
                            if (focusState.hasFocus) {
                                // Focus alone does not scroll a lazy list. When the input gains
                                // focus, this brings the Box into view. The call suspends, so it
                                // runs in the given scope.
                                scope.launch { bringIntoViewRequester.bringIntoView() }
                            }
                        }
                    }
                )
                .focusTarget(),
        contentAlignment = Alignment.TopStart,
    ) {
        CommentInput(
            modifier = Modifier.padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 24.dp),
            currentPost = post.value,
            focusRequester = inputRequester,
            onSendComment =
                remember(commentViewModel) {
                    { user: DisplayUser, content: String -> commentViewModel.postCommentAs(user, content) }
                },
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
private fun handlePostOptionsClick(
    scope: CoroutineScope,
    sheetState: SheetState,
) {
    // show() suspends while the sheet animates, so it is launched rather than awaited.
    scope.launch { sheetState.show() }
}

internal fun handleEditPostClick(
    navController: NavController,
    postId: String,
    documentPath: String,
) {
    navController.navigateToEditPost(postId, documentPath)
}

fun handleNavigateToUserProfile(
    navController: NavController,
    post: State<PostState>,
    user: DisplayUser? = null,
) {
    // An explicitly passed user wins over the post's author.
    val postUser = user ?: post.value.post?.user
    // userId takes priority and id is the fallback. If both are null, the error is logged and
    // nothing is navigated.
    val userId = postUser?.userId ?: postUser?.id
    if (userId == null) {
        LogUtils.LOGE("PostItem", "User id is null")
        return
    }
    navController.navigateToUserDetails(userId)
}

private fun handleNavigateToCatchDetails(
    navController: NavController,
    catch: Catch?,
) {
    // Navigate using the safe-args action
    val documentPath = catch?.documentPath ?: return
    navController.navigate(MainNavGraphDirections.actionToCatchDetails(documentPath))
}
