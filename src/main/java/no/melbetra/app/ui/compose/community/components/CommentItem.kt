/*
 * Renders one comment as a row, in either a full or a compact layout, and lets the comment's
 * author delete it. The full layout shows the avatar, username, relative time and text, plus a
 * three-dot menu. That menu appears only when the signed-in user's id matches the comment author's
 * id. Its delete entry calls the caller's deletion future off the main thread and shows a toast
 * for the result. The compact layout is a single annotated text whose "@username" part is
 * clickable separately from the body. The report and block handlers follow the same pattern: work
 * on the IO dispatcher, a toast, then closing the menu through the shared showCommentOptions
 * state.
 */
package no.melbetra.app.ui.compose.community.components

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Comment
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.User
import no.melbetra.app.ui.compose.components.DynamicImage
import no.melbetra.app.ui.compose.components.MenuIconButton
import no.melbetra.app.ui.profile.ProfileViewModel
import no.melbetra.app.utils.color.alpha
import no.melbetra.app.utils.composable.ScreenSize
import no.melbetra.app.utils.exts.getTimeSince
import no.melbetra.app.utils.textStyle.bold
import java.util.concurrent.CompletableFuture

/**
 * The post may be null and is passed unchanged to onDeleteCommentClick, whose future completes
 * with true only when deletion succeeded; compact selects the single-text layout instead of
 * avatar, header and menu.
 */
@Composable
fun CommentItem(
    modifier: Modifier = Modifier,
    post: Post?,
    comment: Comment,
    compact: Boolean = false,
    onDeleteCommentClick: (Post?, Comment) -> CompletableFuture<Boolean>,
    onCommentClick: () -> Unit = {},
    onUsernameClick: (DisplayUser?) -> Unit = {},
) {
    // hiltViewModel scopes the ViewModel to the nearest ViewModelStoreOwner, so comment items
    // under the same owner share one ProfileViewModel rather than each creating its own.
    val userSelfState = hiltViewModel<ProfileViewModel>().userSelfState
    // Collection runs only while the lifecycle is at least STARTED; the value may be null or a
    // non-success response, and both cases leave the user unprivileged below.
    val userSelf by userSelfState.collectAsStateWithLifecycle()
    // Coroutines launched from the delete and other handlers belong to this scope and are
    // cancelled when this item leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Passed as a MutableState to the handlers so they can close the dropdown from inside their
    // coroutine once the action succeeds.
    val showCommentOptions = remember { mutableStateOf(false) }
    // Starts false, so the menu is hidden until the effect below has compared the ids.
    val isPrivileged = remember { mutableStateOf(false) }

    fun handleCommentOptionsClick() {
        showCommentOptions.value = true
    }

    // Check whether the logged in user is privileged to delete the comment
    LaunchedEffect(userSelf, comment) {
        // The effect restarts whenever userSelf or comment changes, so the flag follows a login
        // change or a recycled item showing another comment.
        launch {
            val self = userSelf
            // For example, status SUCCESS with data.id 42 and comment.user.id 42 gives true; a
            // loading or error status gives false whatever the ids are.
            isPrivileged.value =
                self?.status == Status.SUCCESS && self.data?.id == comment.user?.id
        }
    }
    // The whole row forwards taps to onCommentClick, while the avatar and username have their own
    // clickable modifiers that handle taps on them.
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .clickable { onCommentClick() },
        verticalAlignment = Alignment.Top,
    ) {
        // The full layout builds avatar, header, text and menu; the else branch folds username and
        // text into one ClickableText with no avatar or menu.
        if (!compact) {
            // Tapping the avatar passes comment.user, which may be null, to onUsernameClick.
            DynamicImage(
                modifier =
                    Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .fillMaxWidth()
                        .align(Alignment.Top)
                        .clickable(onClick = { onUsernameClick(comment.user) }),
                image = comment.user?.image,
                contentDescription = stringResource(R.string.profile_image_content_description),
                contentScale = ContentScale.Crop,
            )
            // weight(1f) gives this column all width left after the 32dp avatar and the 12dp start
            // padding.
            Column(
                modifier =
                    Modifier
                        .padding(start = 12.dp)
                        .weight(1f),
            ) {
                // The Box stacks the menu row on top of the text column, so the three-dot button
                // overlaps the header's right side instead of taking width of its own.
                Box {
                    Column {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A string template turns a null user or userName into the literal
                            // text "null".
                            Text(
                                text = "${comment.user?.userName}",
                                modifier = Modifier.clickable(onClick = { onUsernameClick(comment.user) }),
                                style =
                                    MaterialTheme.typography.bodySmall
                                        .bold(),
                            )
                            // weight(1f) lets the time take the rest of the header row; "0m" is
                            // shown when the comment has no creation time.
                            Text(
                                text = comment.created?.getTimeSince(context) ?: "0m",
                                modifier = Modifier.weight(1f),
                                style =
                                    MaterialTheme.typography.bodySmall.copy(
                                        color = MaterialTheme.colorScheme.onSurface.alpha(0.6f),
                                    ),
                            )
                        }
                        // A null comment text is shown as an empty line instead of failing.
                        Text(
                            text = comment.text ?: "",
                            style =
                                MaterialTheme.typography.bodySmall.copy(
                                    color = MaterialTheme.colorScheme.onSurface,
                                ),
                        )
                    }
                    // The button and menu are composed only for the comment's author, so other
                    // users get no options at all.
                    if (isPrivileged.value) {
                        Row(verticalAlignment = Alignment.Top) {
                            // The flexible spacer pushes the button to the right edge of the
                            // overlaid row.
                            Spacer(Modifier.weight(1f))

                            // The Box is the anchor for DropdownMenu, so the menu opens next to
                            // the three-dot button.
                            Box {
                                // Three-dot menu icon button
                                IconButton(
                                    onClick = { handleCommentOptionsClick() },
                                    modifier = Modifier.size(ScreenSize.SMALL),
                                ) {
                                    // The icon uses the extra-small size inside a small-size
                                    // button, leaving a margin around it for the touch target.
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_three_dots),
                                        contentDescription =
                                            stringResource(
                                                R.string.report_block_comment_content_description,
                                            ),
                                        tint = MaterialTheme.colorScheme.onSurface,
                                        modifier =
                                            Modifier
                                                .size(ScreenSize.EXTRA_SMALL),
                                    )
                                }
                                // Drop-down menu
                                androidx.compose.animation.AnimatedVisibility(visible = showCommentOptions.value) {
                                    // Tapping outside the menu or pressing back sets the state to
                                    // false, which collapses it.
                                    DropdownMenu(
                                        expanded = showCommentOptions.value,
                                        onDismissRequest = { showCommentOptions.value = false },
                                    ) {
                                        // Delete Comment button
                                        if (isPrivileged.value) {
                                            // The menu stays open while deletion runs and closes
                                            // only on success, so after a failure the user can try
                                            // again from the same menu.
                                            MenuIconButton(
                                                text = stringResource(R.string.delete_comment),
                                                icon = painterResource(id = R.drawable.ic_baseline_delete_outline_24),
                                                contentDescription =
                                                    stringResource(
                                                        R.string.delete_comment_content_description,
                                                    ),
                                                onClick = {
                                                    handleDeleteCommentClick(
                                                        scope,
                                                        context,
                                                        onDeleteCommentClick,
                                                        post,
                                                        comment,
                                                        showCommentOptions,
                                                    )
                                                },
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // The username carries a "user" annotation so clicks on it can be detected
            val annotatedText =
                buildAnnotatedString {
                    // The username span uses bold bodySmall at 0.9 alpha of onSurface, slightly
                    // lighter than the body text.
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colorScheme.onSurface.alpha(0.9f),
                            fontSize = MaterialTheme.typography.bodySmall.fontSize,
                            fontWeight = FontWeight.Bold,
                            fontFamily = MaterialTheme.typography.bodySmall.fontFamily,
                        ),
                    ) {
                        // Only the tag is checked on click; the annotation value is never read.
                        pushStringAnnotation(
                            tag = "user",
                            annotation = "annotation",
                        )
                        // A null user or userName shows as "@null".
                        append("@${comment.user?.userName}")
                        // pop ends the annotation so the space and body text that follow are not
                        // tagged and their taps fall through to onCommentClick.
                        pop()
                    }
                    append(" ")
                    withStyle(SpanStyle(color = MaterialTheme.colorScheme.onSurface)) {
                        append(comment.text ?: "")
                    }
                }
            // The click offset is used as both start and end, so only annotations covering the
            // tapped character match. Taps on the body text find none and go to onCommentClick.
            ClickableText(
                text = annotatedText,
                onClick = {
                    annotatedText.getStringAnnotations(
                        start = it,
                        end = it,
                    ).firstOrNull()?.let { clickableItem ->
                        if (clickableItem.tag == "user") {
                            // When an annotation is found, let returns Unit and not null, so the
                            // elvis branch calling onCommentClick runs only when the tapped offset
                            // has no annotation.
                            onUsernameClick(comment.user)
                        }
                    } ?: onCommentClick()
                },
            )
        }
    }
}

/**
 * The coroutine starts in the composition scope and only the blocking get() moves to IO; after
 * withContext it resumes in the scope's context, where the toast and the state change run.
 */
private fun handleDeleteCommentClick(
    scope: CoroutineScope,
    context: Context,
    onDeleteCommentClick: (Post?, Comment) -> CompletableFuture<Boolean>,
    post: Post?,
    comment: Comment,
    showCommentOptions: MutableState<Boolean>,
) {
    // Launch coroutine in the scope
    scope.launch {
        val result =
            withContext(Dispatchers.IO) {
                // get() blocks until the deletion finishes, so it runs on the IO dispatcher to
                // keep the main thread free. If the future completes exceptionally, the deletion
                // is treated as failed.
                return@withContext try {
                    // Any exception from the callback or from get(), such as ExecutionException,
                    // InterruptedException or a cancelled future, is caught and reported as a
                    // failed deletion.
                    onDeleteCommentClick(post, comment).get()
                } catch (e: Exception) {
                    false
                }
            }
        // The application's context supplies the message string, while the passed context is used
        // to show the toast.
        if (result) {
            // If comment was successfully deleted
            Toast.makeText(
                context,
                MelbeTraApplication.instance.getString(R.string.toast_comment_deleted),
                Toast.LENGTH_SHORT,
            ).show()
            // Close options
            showCommentOptions.value = false
        } else {
            // If there was an error deleting the comment
            Toast.makeText(
                context,
                MelbeTraApplication.instance.getString(R.string.toast_error_deleting_comment),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}

/**
 * Same flow as the delete handler; the IO block returns true at once, so the success toast is
 * shown and the menu closes.
 */
private fun handleReportCommentClick(
    scope: CoroutineScope,
    context: Context,
    showCommentOptions: MutableState<Boolean>,
) {
    // Launch coroutine in the scope
    scope.launch {
        val result =
            withContext(Dispatchers.IO) {
                // Simulate successful report
                return@withContext true
            }
        // On true the menu is closed through the shared state, as after a successful deletion.
        if (result) {
            // If comment was successfully reported
            Toast.makeText(
                context,
                MelbeTraApplication.instance.getString(R.string.toast_comment_reported),
                Toast.LENGTH_SHORT,
            ).show()
            // Close options
            showCommentOptions.value = false
        } else {
            // If there was an error reporting the comment
            Toast.makeText(
                context,
                MelbeTraApplication.instance.getString(R.string.toast_error_reporting_comment),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}

/**
 * Same launch-then-toast flow as the report handler, with block-specific messages.
 */
private fun handleBlockUserClick(
    scope: CoroutineScope,
    context: Context,
    showCommentOptions: MutableState<Boolean>,
) {
    // Launch coroutine in the scope
    scope.launch {
        val result =
            withContext(Dispatchers.IO) {
                // Simulate successful block
                return@withContext true
            }
        // On true the block toast is shown and showCommentOptions is set to false, closing the
        // dropdown.
        if (result) {
            // If user was successfully blocked
            Toast.makeText(
                context,
                MelbeTraApplication.instance.getString(R.string.toast_user_blocked),
                Toast.LENGTH_SHORT,
            ).show()
            // Close options
            showCommentOptions.value = false
        } else {
            // If there was an error blocking the user
            Toast.makeText(
                context,
                MelbeTraApplication.instance.getString(R.string.toast_error_blocking_user),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
