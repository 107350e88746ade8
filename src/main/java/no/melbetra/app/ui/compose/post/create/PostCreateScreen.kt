/*
 * Builds the new-post screen around a Hilt view model that holds the draft post, the user's
 * groups, the bottom-bar button states and the submit flags. Edits to the description, image,
 * location and catch go straight to the view model. The share targets (the feed flag and the
 * selected group ids) live only in remembered state here until POST passes them to submitPost.
 * Effects load the groups once, copy keyboard visibility into a MutableState that the back handler
 * can read and reset, and answer the submit flags with a toast plus a pop, or a toast of the
 * failure message. The catch and location sheets sit beside the Scaffold and each hides itself
 * after a pick.
 */
package no.melbetra.app.ui.compose.post.create

import android.os.Build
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.data.models.Image
import no.melbetra.app.theming.ui.MelbetraTheme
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

/**
 * The screen leaves on success by popping the back stack once the toast is shown.
 */
private fun showGroupPostSubmitSuccess(context: android.content.Context, navController:
    androidx.navigation.NavController) {
  Toast.makeText(context, R.string.post_create_submit_success, Toast.LENGTH_SHORT).show()
  navController.popBackStack()
}

// Back press: on API 30 and below an open keyboard is closed first, then the catch picker, then the screen.
private suspend fun handleGroupPostBack(
    focusManager: FocusManager,
    pickCatchState: SheetState,
    navController: NavController,
    keyboardVisibleState: MutableState<Boolean>
) {
  when {
    // On API 31 and above this branch never matches, even with the keyboard up, so back goes
    // straight to the sheet check.
    keyboardVisibleState.value && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R -> {
      // Focus is cleared and the flag is reset here, so the next back press moves on to the picker
      // or the screen.
      focusManager.clearFocus()
      keyboardVisibleState.value = false
    }

    // hide() suspends while the sheet animates, which is why this handler is suspend.
    pickCatchState.isVisible -> pickCatchState.hide()

    else -> navController.popBackStack()
  }
}

/**
 * Copies the value observed from keyboardAsState into the writable flag that handleGroupPostBack
 * reads and may set to false, so the back handler can clear it without waiting for a new keyboard
 * report.
 */
private fun updateKeyboardVisible(keyboardVisibleState: MutableState<Boolean>, isVisible: Boolean) {
  keyboardVisibleState.value = isVisible
}

/**
 * New post: text, an image, a location and a catch, shared to the public feed and/or the user's
 * groups. Opened from a group (groupId), that group is preselected and the feed is not.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupPostCreateScreen(navController: NavController, groupId: String?) {
  val viewModel: GroupPostCreateViewModel = hiltViewModel()
  val state by viewModel.state.collectAsStateWithLifecycle()
  val context = LocalContext.current
  val focusManager = LocalFocusManager.current
  val scope = rememberCoroutineScope()
  val pickCatchState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  val pickLocationState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  // A separate writable copy of the keyboard state, kept in step by the effect on keyboardVisible
  // below.
  val keyboardVisibleState = remember { mutableStateOf(false) }
  val keyboardVisible by keyboardAsState()
  // Remembered without a key, so the user's toggles survive recomposition. For example, groupId
  // "g1" gives inFeed false and selectedGroups ["g1"], while a null groupId gives inFeed true and
  // an empty list.
  var inFeed by remember { mutableStateOf(groupId == null) }
  // Built once, and the route's group id is added even if that group never appears in
  // state.groups. In that case it is still submitted but has no row to untick.
  val selectedGroups = remember { mutableStateListOf<String>().apply { groupId?.let { add(it) } } }
  // A null uri, from a cancelled pick, is ignored, so the current image stays.
  val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
    uri?.let { viewModel.setPostImage(it) }
  }

  // Keyed on Unit, so the groups load once each time the screen enters composition, not on every
  // recomposition.
  LaunchedEffect(Unit) { viewModel.getUserGroups() }
  // Restarts on every change of keyboardVisible, so the flag follows each show and hide.
  LaunchedEffect(keyboardVisible) { updateKeyboardVisible(keyboardVisibleState, keyboardVisible) }
  // Also runs when submitSuccess is false. The if gates it, so the toast and the pop happen once
  // per change from false to true.
  LaunchedEffect(state.submitSuccess) { if (state.submitSuccess) showGroupPostSubmitSuccess(context, navController) }
  // Keyed on both values, so a new message shows a toast even while failedSubmit stays true. The
  // same message with an unchanged flag does not restart the effect and shows no second toast.
  LaunchedEffect(state.failedSubmit, state.failedSubmitMessage) {
    state.failedSubmitMessage?.takeIf { state.failedSubmit }?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
  }
  // handleGroupPostBack suspends while a sheet hides, so it runs in the composition's scope and
  // not in the callback itself.
  BackHandler { scope.launch { handleGroupPostBack(focusManager, pickCatchState, navController, keyboardVisibleState) } }

  MelbetraTheme(false) {
    Scaffold(
      topBar = { TopAppBar(title = { Text(stringResource(R.string.new_post)) }, navigationIcon = { BackButton() }) },
      bottomBar = {
        ButtonBarCustom(buttonStates = state.buttonStates, onButtonClick = { type ->
          focusManager.clearFocus()
          when (type) {
            ButtonType.SELECT_IMAGE -> imagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            ButtonType.SELECT_LOCATION -> scope.launch { pickLocationState.show() }
            ButtonType.SELECT_CATCH -> scope.launch { pickCatchState.show() }
            // toList() passes a snapshot, so rows ticked or unticked after the tap do not change
            // the groups being submitted.
            ButtonType.POST -> viewModel.submitPost(inFeed, selectedGroups.toList())
            else -> {}
          }
        })
      }
    ) { padding ->
      Box(Modifier.padding(padding).fillMaxSize()) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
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
          // When useCatchImage is true, the catch's image is shown even if a picked uri exists.
          // With no catch image in that case, nothing is shown. Otherwise the picked uri's string
          // is wrapped in an Image.
          val image = if (state.useCatchImage) state.post?.catch?.image else state.imageUri?.let { Image(it.toString()) }
          image?.let { DynamicImage(modifier = Modifier.fillMaxWidth().height(240.dp), image = it) }
          PostCatchDetails(c = state.post?.catch, prefsFlow = viewModel.unitPrefs)
          ShareToRow(stringResource(R.string.community_tab_feed), inFeed) { inFeed = it }
          // Groups without an id get no row (return@forEach only skips that group), and a null
          // name shows an empty label.
          state.groups.forEach { group ->
            val id = group.id ?: return@forEach
            ShareToRow(group.name ?: "", id in selectedGroups) { if (it) selectedGroups.add(id) else selectedGroups.remove(id) }
          }
        }
        // The overlay covers only the padded content Box, so the bottom bar stays outside it. The
        // empty clickable absorbs taps so the form underneath cannot be edited while submitting.
        AnimatedVisibility(visible = state.submitting) {
          Column(
            modifier = Modifier.clickable {}.fillMaxSize().background(Color.White.copy(alpha = 0.5f)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
          ) {
            CircularProgressIndicator()
            Spacer(Modifier.height(16.dp))
            Text(stringResource(R.string.post_create_submitting_post), style = MaterialTheme.typography.bodySmall)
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
    PickLocationBottomSheet(selectedLocation = state.post?.location, sheetState = pickLocationState, onLocationSelected = {
      viewModel.setPostLocation(it)
      scope.launch { pickLocationState.hide() }
    })
  }
}

/** A place to share the post to, ticked or not. */
@Composable
private fun ShareToRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
  // The whole row toggles by passing the inverse of checked. The checkbox passes its own new
  // value, so both paths report the same next state.
  Row(Modifier.fillMaxWidth().clickable { onCheckedChange(!checked) }.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
    Checkbox(checked = checked, onCheckedChange = onCheckedChange)
    Text(label, style = MaterialTheme.typography.bodyMedium)
  }
}
