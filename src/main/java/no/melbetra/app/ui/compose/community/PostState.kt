/*
 * Holds one post's UI state: the post and its group, comment count, preview comments, the last
 * preview comment's Firestore snapshot, and loading and error flags.
 */
package no.melbetra.app.ui.compose.community

import com.google.firebase.firestore.DocumentSnapshot
import no.melbetra.app.data.models.Comment
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Post

data class PostState(
    val post: Post? = null,
    val postGroup: Group? = null,
    val commentsCount: Int = 0,
    val previewComments: List<Comment> = emptyList(),
    val lastPreviewComment: DocumentSnapshot? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
