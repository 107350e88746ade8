/*
 * Holds the comment screen's state for one post: loaded comments, their two counters, the last
 * preview comment's Firestore snapshot, the draft text and any error.
 */
package no.melbetra.app.ui.compose.community

import com.google.firebase.firestore.DocumentSnapshot
import no.melbetra.app.data.models.Comment
import no.melbetra.app.data.models.Post

data class CommentState(
    val currentPost: Post? = null,
    val comments: List<Comment> = emptyList(),
    val commentsCount: Int = 0,
    val commentsUpdateCount: Int = 0,
    val lastPreviewComment: DocumentSnapshot? = null,
    val newCommentText: String = "",
    val error: String? = null,
)
