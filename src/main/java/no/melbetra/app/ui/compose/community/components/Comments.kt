/*
 * Builds the comment entry row for a community post: the signed-in user's avatar, a text field,
 * and a send button that shows a spinner while a send is running. An error text from
 * CommentViewModel appears below the row. The keyboard Send action and the button both call
 * handleOnSendComment. It checks its guards, raises the sending flag, waits on the caller's
 * onSendComment future off the main thread, and clears the text on success. The user's own profile
 * is loaded once on entry if it is missing, because sending needs it.
 */
package no.melbetra.app.ui.compose.community.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Post
import no.melbetra.app.ui.compose.community.CommentViewModel
import no.melbetra.app.ui.compose.components.ProfileImage
import no.melbetra.app.ui.compose.components.TextFieldCustom
import no.melbetra.app.ui.profile.ProfileViewModel
import no.melbetra.app.utils.composable.ScreenSize
import java.util.concurrent.CompletableFuture
import no.melbetra.app.R

@Composable
fun CommentInput(
    modifier: Modifier = Modifier,
    currentPost: Post? = null,
    profileIconScreenSize: Dp = ScreenSize.LARGE,
    focusRequester: FocusRequester = FocusRequester(),
    onSendComment: (DisplayUser, String) -> CompletableFuture<Boolean>,
) {
    val model = hiltViewModel<CommentViewModel>()
    val commentState = model.commentState.collectAsStateWithLifecycle().value
    // isSending and text are remembered MutableState objects passed as-is to handleOnSendComment,
    // so its background coroutine can write the flag and the text back into this composable.
    val isSending = remember { mutableStateOf(false) }
    val text = remember { mutableStateOf("") }

    val profileViewModel = hiltViewModel<ProfileViewModel>()
    val userSelfState by profileViewModel.userSelfState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()

    // Keyed on profileViewModel, so this runs once per view model instance rather than on every
    // recomposition. It only fetches the profile when none is loaded, because handleOnSendComment
    // returns early without user data.
    LaunchedEffect(profileViewModel) {
        launch {
            if (userSelfState?.data == null) {
                profileViewModel.getUserSelf()
            }
        }
    }

    Row(
        modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is drawn only when the user has an image URL. The 8dp spacer below is added
        // either way, so without an image the field starts 8dp in.
        userSelfState?.data?.image?.url?.let { imageUrl ->
            ProfileImage(
                imageUrl = imageUrl,
                size = profileIconScreenSize,
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The field is disabled while sending, so the text cannot change under the coroutine that
        // reads text.value and later clears it.
        TextFieldCustom(
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester),
            value = text.value,
            enabled = !isSending.value,
            label = stringResource(id = R.string.write_comment),
            onValueChange = { newValue ->
                // Typing marks the post being commented on as current
                currentPost?.let { model.setCurrentPost(currentPost) }
                text.value = newValue
            },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = ImeAction.Send
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                },
                onSend = {
                    handleOnSendComment(currentPost,
                        profileViewModel,
                        isSending,
                        text,
                        scope,
                        onSendComment,
                        focusManager
                    )
                    focusManager.clearFocus()
                }
            ),
            maxLines = 3,
        )
        // The button uses the same handler as the keyboard Send action. Unlike that path, it does
        // not clear focus right away; focus is only cleared inside the handler after a successful
        // send.
        IconButton(
            onClick = {
                handleOnSendComment(
                    currentPost,
                    profileViewModel,
                    isSending,
                    text,
                    scope,
                    onSendComment,
                    focusManager
                )
            },
        ) {
            // The spinner replaces the icon while sending. The button stays clickable, but a click
            // then returns at the first guard in handleOnSendComment.
            if (isSending.value) {
                CircularProgressIndicator()
            } else {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.Send,
                    contentDescription = stringResource(id = R.string.send_comment_content_description),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
    if (commentState.error != null) {
        Text(
            text = commentState.error ?: stringResource(id = R.string.error_send_comment),
            modifier = Modifier.padding(8.dp),
            style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.error)
        )
    }
}

/**
 * Sends the current text as a comment through the caller's callback and keeps the sending flag and
 * text in step with the result.
 */
private fun handleOnSendComment(
    post: Post?,
    model: ProfileViewModel,
    isSending: MutableState<Boolean>,
    text: MutableState<String>,
    scope: CoroutineScope,
    onSendComment: (DisplayUser, String) -> CompletableFuture<Boolean>,
    focusManager: FocusManager
) {
    // The guards run before the flag is set, so an early return leaves nothing to reset. isEmpty
    // lets whitespace-only text through; only a truly empty string is rejected.
    if (isSending.value) return
    if (text.value.isEmpty()) return
    if (post == null) return

    // Reads the profile state's current value directly. If the profile has not loaded yet, the
    // send is silently dropped.
    val user = model.userSelfState.value?.data ?: return
    isSending.value = true

    // get() blocks until the future completes, so the wait runs on the IO dispatcher. Clearing
    // focus switches back to Main because focus changes belong on the UI thread. For example, a
    // result of true empties the field, drops focus and hides the spinner. A result of false only
    // hides the spinner and keeps the text so it can be sent again.
    scope.launch(Dispatchers.IO) {
        val isSuccess = onSendComment(user.toDisplayUser(), text.value).get()
        if (isSuccess) {
            text.value = ""
            withContext(Dispatchers.Main) { focusManager.clearFocus() }
            isSending.value = false
        } else {
            isSending.value = false
        }
    }
}
