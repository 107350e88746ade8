package no.melbetra.app.ui.compose.post.create

import android.os.Build
import android.widget.Toast
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavController
import no.melbetra.app.R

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

private fun updateKeyboardVisible(keyboardVisibleState: MutableState<Boolean>, isVisible: Boolean) {
  keyboardVisibleState.value = isVisible
}
