/*
 * Immutable post details screen state; every field has a default, so PostDetailsState() means
 * nothing is requested, loaded or failed.
 */
package no.melbetra.app.ui.compose.post.details

import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.User

data class PostDetailsState(
    val postId: String? = null,
    val post: Post? = null,
    val user: User? = null,
    val accessGranted: Boolean = false,
    val isLoading: Boolean = false,
    val error: String? = null,
)
