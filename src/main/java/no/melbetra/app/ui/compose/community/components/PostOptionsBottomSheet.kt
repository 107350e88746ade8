/*
 * Shows a bottom sheet of actions for one community post and runs the edit and delete flows behind
 * it. PostOptionsBottomSheet loads the signed-in user through a profile view model and compares
 * that user with the post to decide which options appear. It passes those flags to the stateless
 * PostOptionsBottomSheetView. Delete goes through a confirmation dialog before deletePost asks the
 * feed view model to remove the post, while edit goes straight to handleEditPost. Both helpers
 * toast on a missing post, and each hides the sheet only when its action goes ahead.
 */
package no.melbetra.app.ui.compose.community.components

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.models.Post
import no.melbetra.app.databinding.dateAndTimeFormatDate
import no.melbetra.app.ui.compose.community.tabs.feed.FeedViewModel
import no.melbetra.app.ui.profile.ProfileViewModel
import no.melbetra.app.utils.composable.BottomSheet
import no.melbetra.app.utils.textStyle.alpha

/**
 * Stateful entry point for the sheet. When post is null, both flags stay false, so the sheet shows
 * only the title and an empty created date.
 */
@Composable
fun PostOptionsBottomSheet(
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    post: Post?,
    editOnClick: (groupId: String, postId: String) -> Unit = { _, _ -> },
    deleteOnClick: (isSuccess: Boolean) -> Unit = {}
) {
    val viewModel: FeedViewModel = hiltViewModel()
    val profileViewModel: ProfileViewModel = hiltViewModel()
    // The state and its data are both nullable, and no edit or delete option is shown until a user
    // is present here.
    val profileState by profileViewModel.userSelfState.collectAsStateWithLifecycle()
    val scope: CoroutineScope = rememberCoroutineScope()
    val context: Context = LocalContext.current

    // These flags are set by the effect below rather than computed inline, so they start false and
    // change only once both the user and the post are known.
    var isPrivileged: Boolean by remember { mutableStateOf(false) }
    var isOwner: Boolean by remember { mutableStateOf(false) }
    var showDeleteDialog: Boolean by remember { mutableStateOf(false) }

    // Keyed on the view model instance, so the fetch runs when the sheet enters composition, and
    // it is skipped when a user is already held in state.
    LaunchedEffect(profileViewModel) {
        if (profileState?.data == null) {
            profileViewModel.getUserSelf()
        }
    }

    // Re-runs whenever the user or the post changes, so the flags follow a late-loading profile.
    LaunchedEffect(profileState, post) {
        if (post != null) {
            profileState?.data?.let { user ->
                isOwner = post.isOwner(user.id)
                val isAdmin = user.isAdmin
                val isDev = user.isDev
                // For example, an owner who is not an admin gets isOwner and isPrivileged both
                // true and sees edit and delete. An admin who does not own the post gets isOwner
                // false and isPrivileged true and sees delete only. Anyone else sees neither.
                isPrivileged = isOwner || isAdmin
            }
        }
    }

    Surface {
        // The delete button only opens the dialog below; the deletion itself starts from the
        // dialog's confirm button.
        PostOptionsBottomSheetView(
            state = state,
            post = post,
            isPrivileged = isPrivileged,
            isOwner = isOwner,
            handleDeletePost = { showDeleteDialog = true },
            handleEditPost = { handleEditPost(post, context, scope, editOnClick, state) }
        )

        // Delete confirmation dialog
        if (showDeleteDialog) {
            AlertDialog(
                onDismissRequest = { showDeleteDialog = false },
                title = { Text(stringResource(R.string.confirm_delete_post_title)) },
                text = { Text(stringResource(R.string.confirm_delete_post_description)) },
                confirmButton = {
                    TextButton(
                        onClick = {
                            deletePost(context, scope, state, deleteOnClick, viewModel, post)
                            showDeleteDialog = false
                        }
                    ) { Text(stringResource(R.string.delete)) }
                },
                dismissButton = {
                    TextButton(onClick = { showDeleteDialog = false }) {
                        Text(stringResource(R.string.cancel))
                    }
                }
            )
        }
    }
}

/**
 * Validates the post's group and id before handing them to the caller's edit callback.
 */
private fun handleEditPost(
    post: Post?,
    context: Context,
    scope: CoroutineScope,
    editOnClick: (groupId: String, postId: String) -> Unit,
    state: SheetState
) {
    // A post without group or id gets an error toast instead of reaching the edit callback.
    val groupId = post?.groupId
    val postId = post?.id
    if (groupId == null || postId == null) {
        Toast.makeText(
            context,
            MelbeTraApplication.instance.getString(R.string.toast_error_editing_post),
            Toast.LENGTH_SHORT
        ).show()
        return
    }

    // The callback runs first, then the sheet is hidden; hide is a suspend call, which is why both
    // run in a coroutine.
    scope.launch {
        editOnClick(groupId, postId)
        state.hide()
    }
}

private fun deletePost(
    context: Context,
    scope: CoroutineScope,
    state: SheetState,
    deleteOnClick: (isSuccess: Boolean) -> Unit,
    viewModel: FeedViewModel,
    post: Post?
) {
    // A null post never reaches the view model, and deleteOnClick is not called in this case.
    if (post == null) {
        Toast.makeText(
            context,
            MelbeTraApplication.instance.getString(R.string.toast_error_deleting_post),
            Toast.LENGTH_SHORT
        ).show()
        return
    }

    // The scope comes from rememberCoroutineScope, so this work is cancelled if the calling
    // composable leaves composition.
    scope.launch {
        // The view model call and its get run on the IO dispatcher. The toasts and hide below then
        // run back on the launching context.
        val isSuccess = withContext(Dispatchers.IO) {
            viewModel.deletePost(post).get()
        }

        if (!isSuccess) {
            Toast.makeText(
                context,
                MelbeTraApplication.instance.getString(R.string.toast_error_deleting_post),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                context,
                MelbeTraApplication.instance.getString(R.string.toast_post_deleted),
                Toast.LENGTH_SHORT
            ).show()
            // The sheet is hidden only on success, so after a failed delete the sheet stays open
            // and the user can try again.
            state.hide()
        }
        // Called for both outcomes. On success, it runs after the hide animation has finished.
        deleteOnClick(isSuccess)
    }
}

/**
 * Stateless layout; all decisions arrive as flags and callbacks, which lets the preview drive it
 * without view models.
 */
@Composable
fun PostOptionsBottomSheetView(
    state: SheetState,
    post: Post?,
    isPrivileged: Boolean,
    isOwner: Boolean = false,
    handleDeletePost: () -> Unit,
    handleEditPost: () -> Unit,
) {
    BottomSheet(
        sheetState = state,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 120.dp)
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy((8.dp))
            ) {
                Text(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .padding(top = 8.dp),
                    text = stringResource(R.string.post_options_title),
                    style = MaterialTheme.typography.titleSmall
                )
                HorizontalDivider()
                // Edit post option - only for the owner
                if (isOwner) {
                    TextButton(
                        onClick = handleEditPost
                    ) {
                        Text(stringResource(R.string.edit))
                    }
                }
                // Delete appears for owners or admins, and the trailing divider appears only
                // together with it.
                if (isPrivileged) {
                    TextButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = handleDeletePost
                    ) {
                        Text(stringResource(R.string.delete))
                    }
                    HorizontalDivider()
                }
                // The created label takes the remaining width through weight, which pushes the
                // date to the right edge.
                Row(
                    modifier = Modifier.padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodySmall.alpha(0.7f),
                        text = stringResource(R.string.created),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    Text(
                        style = MaterialTheme.typography.bodySmall.alpha(0.7f),
                        text = post?.created?.let { dateAndTimeFormatDate.format(it) }.orEmpty(),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            }
        }
    )
}

@Preview
@Composable
fun PostOptionsBottomSheetPreview() {
    // With a null post, the preview shows both actions and a blank created date.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    PostOptionsBottomSheetView(
        state = state,
        post = null,
        isPrivileged = true,
        isOwner = true,
        handleDeletePost = {},
        handleEditPost = {}
    )
}
