/*
 * Holds the screen state for editing a post: the original and working post, its groups, an
 * optional contest and image, and the submission's progress and result flags.
 */
package no.melbetra.app.ui.compose.post.edit

import android.net.Uri
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Post
import no.melbetra.app.ui.compose.components.ButtonConfig
import no.melbetra.app.ui.compose.components.ButtonType
import no.melbetra.app.ui.compose.post.create.PostSubmission

/**
 * The data class copy() is shallow, so every copy shares one buttonStates map, and writes to that
 * map reach Compose readers through the snapshot system rather than through a new state object.
 */
data class PostEditState(
    val originalPost: Post? = null,
    val isEdited: Boolean = false,
    val updateCount: Int = 0,
    var post: Post? = null,
    var groups: List<Group> = listOf(),
    var contestId: String? = null,
    var imageUri: Uri? = null,
    var useCatchImage: Boolean = false,
    var submitting: Boolean = false,
    var submission: PostSubmission = PostSubmission(),
    var submitSuccess: Boolean = false,
    var failedSubmit: Boolean = false,
    var failedSubmitMessage: Int? = null,
    var buttonStates : SnapshotStateMap<ButtonType, ButtonConfig> = mutableStateMapOf()
)
