/*
 * Pairs a post with its group; both fields are mutable, and group defaults to null.
 */
package no.melbetra.app.ui.compose.community.tabs.feed

import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Post

data class PostWithGroup(
     var post: Post,
     var group: Group? = null
)
