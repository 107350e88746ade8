/*
 * Lets the user edit an existing post. PostViewModel loads the post, and its first loaded value is
 * handed to PostEditViewModel, which from then on owns the draft and every edit. The edited check
 * reruns whenever the draft or its update counter changes, and SAVE submits through the edit view
 * model with socialId. Keyboard visibility is copied into a writable flag for the back handler.
 * Back handling and leaving on success both use a NavController found from the host View, and do
 * nothing when none is found. The location sheet searches through the LocationSearchViewModel
 * passed in by the caller.
 */
package no.melbetra.app.ui.compose.post.edit

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.findNavController
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.data.models.Image
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.community.PostViewModel
import no.melbetra.app.ui.compose.components.BackButton
import no.melbetra.app.ui.compose.components.ButtonBarCustom
import no.melbetra.app.ui.compose.components.ButtonType
import no.melbetra.app.ui.compose.components.DynamicImage
import no.melbetra.app.ui.compose.components.PickLocationBottomSheet
import no.melbetra.app.ui.compose.components.PostCatchDetails
import no.melbetra.app.ui.compose.components.PostEditChipBox
import no.melbetra.app.ui.compose.components.TextFieldCustom
import no.melbetra.app.ui.compose.components.catches.PickCatchBottomSheet
import no.melbetra.app.ui.compose.components.keyboardAsState
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel

/**
 * Edits the post socialId/postId (socialId null: a public post): its text, image, location and
 * catch. Save is enabled once something differs from the post as loaded.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostEditScreen(socialId: String?, postId: String, locationSearchViewModel: LocationSearchViewModel) {
    val viewModel: PostEditViewModel = hiltViewModel()
    val postViewModel: PostViewModel = hiltViewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    val loaded by postViewModel.postState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val view = LocalView.current
    // findNavController throws when the View has no NavController. runCatching turns that into
    // null, and the lookup is remembered per View.
    val navController = remember(view) { runCatching { view.findNavController() }.getOrNull() }
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    val pickCatchState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val pickLocationState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val keyboardVisibleState = remember { mutableStateOf(false) }
    val keyboardVisible by keyboardAsState()
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { viewModel.setPostImage(it) }
    }

    // Keyed on socialId and postId, so opening another post in the same composition fetches that
    // post again.
    LaunchedEffect(socialId, postId) { postViewModel.getPost(socialId, postId) }
    // Once state.originalPost is non-null, later values of loaded.post are ignored, so a
    // re-emitted post cannot overwrite edits in progress.
    LaunchedEffect(loaded.post) { if (state.originalPost == null) loaded.post?.let { viewModel.setPost(it) } }
    // updateCount is a key next to post, so bumping the counter reruns the check even when the
    // post compares equal.
    LaunchedEffect(state.updateCount, state.post) { viewModel.checkIsEdited() }
    // Restarts on every change of keyboardVisible and hands the new value to the writable flag
    // that the back handler reads.
    LaunchedEffect(keyboardVisible) { applyKeyboardVisibility(keyboardVisibleState, keyboardVisible) }
    // With a null navController, success leaves the screen where it is.
    LaunchedEffect(state.submitSuccess) { if (state.submitSuccess) navController?.popBackStack() }
    // Keyed on both values, so a new failure message shows a toast even while failedSubmit stays
    // true.
    LaunchedEffect(state.failedSubmit, state.failedSubmitMessage) {
        state.failedSubmitMessage?.takeIf { state.failedSubmit }?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
    // handlePostEditBack runs only when a NavController was found. It is launched in the
    // composition's scope so it may suspend, for example while hiding a sheet.
    BackHandler {
        scope.launch {
            if (navController != null) handlePostEditBack(focusManager, pickCatchState, navController, keyboardVisibleState)
        }
    }

    MelbetraTheme(false) {
        Scaffold(
            topBar = { TopAppBar(title = { Text(stringResource(R.string.edit_post)) }, navigationIcon = { BackButton() }) },
            bottomBar = {
                ButtonBarCustom(buttonStates = state.buttonStates, onButtonClick = { type ->
                    focusManager.clearFocus()
                    when (type) {
                        ButtonType.SELECT_IMAGE -> imagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                        ButtonType.SELECT_LOCATION -> scope.launch { pickLocationState.show() }
                        ButtonType.SELECT_CATCH -> scope.launch { pickCatchState.show() }
                        // socialId is forwarded so the save targets the same place the post was
                        // loaded from, with null meaning a public post.
                        ButtonType.SAVE -> viewModel.submitEditedPost(socialId)
                        else -> {}
                    }
                })
            }
        ) { padding ->
            Box(Modifier.padding(padding).fillMaxSize()) {
                Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                    // Shows the draft's description, or an empty field until the post has loaded
                    // and been handed to the edit view model.
                    TextFieldCustom(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        value = state.post?.description ?: "",
                        label = stringResource(R.string.post_something),
                        minLines = 3,
                        onValueChange = { viewModel.setPostDescription(it) }
                    )
                    PostEditChipBox(
                        state = state,
                        focusManager = focusManager,
                        onClearImage = { viewModel.setPostImage(null) },
                        onClearLocation = { viewModel.setPostLocation(null) },
                        onClearCatch = { viewModel.setPostCatch(null) },
                        onUseCatchImage = { viewModel.setUseCatchImage(it) },
                        onUseCatchLocation = { viewModel.setPostCatchShareLocation(it) },
                    )
                    // When useCatchImage is true, the catch's image is shown even if a picked uri
                    // exists. Otherwise the picked uri's string is wrapped in an Image.
                    val image = if (state.useCatchImage) state.post?.catch?.image else state.imageUri?.let { Image(it.toString()) }
                    image?.let { DynamicImage(modifier = Modifier.fillMaxWidth().height(240.dp), image = it) }
                    // Unit preferences come from PostViewModel, not from the edit view model.
                    PostCatchDetails(c = state.post?.catch, prefsFlow = postViewModel.unitPrefs)
                }
                // The overlay covers only the padded content Box. Its empty clickable absorbs taps
                // so the form cannot be edited while saving.
                AnimatedVisibility(visible = state.submitting) {
                    Column(
                        modifier = Modifier.clickable {}.fillMaxSize().background(Color.White.copy(alpha = 0.5f)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        CircularProgressIndicator()
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(text = stringResource(R.string.edit_post_submitting_post), style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
        // The picked catch is stored first, then the sheet hides in a coroutine, because hide()
        // suspends.
        PickCatchBottomSheet(selectedCatch = state.post?.catch, sheetState = pickCatchState, onCatchSelected = {
            viewModel.setPostCatch(it)
            scope.launch { pickCatchState.hide() }
        })
        // Same order as the catch sheet: the location is stored, then the sheet hides.
        PickLocationBottomSheet(
            selectedLocation = state.post?.location,
            sheetState = pickLocationState,
            locationSearchViewModel = locationSearchViewModel,
            onLocationSelected = {
                viewModel.setPostLocation(it)
                scope.launch { pickLocationState.hide() }
            }
        )
    }
}
