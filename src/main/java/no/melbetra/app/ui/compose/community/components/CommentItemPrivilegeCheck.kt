/*
 * Sets the shared isPrivileged flag from the current profile state, checking the loaded user
 * against the comment.
 */
package no.melbetra.app.ui.compose.community.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Comment
import no.melbetra.app.data.models.User

// The comment's owner, admins and developers get privileged actions on the comment.
suspend fun checkCommentPrivilege(
    profileState: State<DataResponseState<User>>,
    comment: Comment,
    isPrivileged: MutableState<Boolean>
) {
    // If the profile state or its data is null, nothing is written and isPrivileged keeps its
    // previous value.
    profileState.value?.let { state ->
        state.data?.let { user ->
            val owner = comment.isOwner(user.id)
            val admin = user.isAdmin
            val dev = user.isDev
            // Writes false when none of the three hold, which overwrites any true set earlier.
            isPrivileged.value = owner || admin || dev
        }
    }
}
