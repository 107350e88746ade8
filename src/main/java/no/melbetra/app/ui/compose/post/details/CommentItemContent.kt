/*
 * Renders one comment row inside a lazy list. It takes the comment at the given index and hands it
 * to CommentItem together with the current post. Delete clicks go straight to the comment view
 * model. Username clicks go to profile navigation along with the post state.
 */
package no.melbetra.app.ui.compose.post.details

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import no.melbetra.app.data.models.Comment
import no.melbetra.app.data.models.Post
import no.melbetra.app.ui.compose.community.CommentViewModel
import no.melbetra.app.ui.compose.community.PostState
import no.melbetra.app.ui.compose.community.components.CommentItem

@Composable
internal fun LazyItemScope.CommentItemContent(
    index: Int,
    items: List<Comment>,
    commentViewModel: CommentViewModel,
    postStateDelegate: State<PostState>,
    navController: NavController,
    postDelegate: State<Post?>
) {
    // The index comes from the lazy list and must lie within items; otherwise the list lookup
    // throws.
    val comment = items[index]
    CommentItem(
        modifier = Modifier.padding(vertical = 8.dp),
        post = postDelegate.value,
        comment = comment,
        onDeleteCommentClick = commentViewModel::deleteComment,
        onUsernameClick = { user -> handleNavigateToUserProfile(navController, postStateDelegate, user) }
    )
}
