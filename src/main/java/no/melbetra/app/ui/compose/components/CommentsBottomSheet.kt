/*
 * Shows a post's comments in a modal bottom sheet and sends new ones, wiring CommentItem and
 * CommentInput to CommentViewModel's delete and post calls. Everything drawn comes from the view
 * model's commentState, so the list updates as its snapshot listener delivers.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import no.melbetra.app.ui.compose.community.CommentViewModel
import no.melbetra.app.ui.compose.community.components.CommentInput
import no.melbetra.app.ui.compose.community.components.CommentItem

/**
 * The comments of the view model's current post, with an input to add one. Callers set the post
 * and load its comments, then show sheetState. A tapped name reports the user's id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommentsBottomSheet(
    sheetState: SheetState,
    onUsernameClick: (userId: String) -> Unit = {},
    onDismissRequest: () -> Unit = {},
) {
    // While the sheet reports hidden, nothing is composed and no view model is fetched.
    if (!sheetState.isVisible) return
    // hiltViewModel returns the instance of the nearest view model store owner, so callers must
    // set the post and load comments on that same instance.
    val model = hiltViewModel<CommentViewModel>()
    val state by model.commentState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()

    // Dismissing starts the hide animation and calls onDismissRequest at once, without waiting for
    // the animation to finish.
    ModalBottomSheet(
        onDismissRequest = {
            scope.launch { sheetState.hide() }
            onDismissRequest()
        },
        sheetState = sheetState,
    ) {
        Column(modifier = Modifier.fillMaxWidth().imePadding()) {
            // weight with fill false lets a short list stay short while a long one shrinks to
            // leave room for the input. imePadding on the column keeps both above the keyboard.
            LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
                // Each row gets the current post for its delete call. A tapped name reports
                // userId, else id, and reports nothing when both are null.
                items(state.comments) { comment ->
                    CommentItem(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        post = state.currentPost,
                        comment = comment,
                        onDeleteCommentClick = model::deleteComment,
                        onUsernameClick = { user -> (user?.userId ?: user?.id)?.let(onUsernameClick) },
                    )
                }
            }
            // Sending goes through postCommentAs, which writes to the view model's current post.
            CommentInput(
                modifier = Modifier.padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 24.dp),
                currentPost = state.currentPost,
                onSendComment = model::postCommentAs,
            )
        }
    }
}
