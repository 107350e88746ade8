/*
 * Decides what a back press does on the post edit screen: first close the keyboard, else hide the
 * catch picker sheet, else pop the back stack.
 */
package no.melbetra.app.ui.compose.post.edit

import android.os.Build
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavController

internal suspend fun handlePostEditBack(
    focusManager: FocusManager,
    pickCatchState: SheetState,
    navController: NavController,
    keyboardVisibleState: MutableState<Boolean>
) {
    // The keyboard branch applies only up to API level R; on newer versions an open keyboard falls
    // through to the sheet check.
    if (keyboardVisibleState.value && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
        focusManager.clearFocus()
        keyboardVisibleState.value = false
    } else if (pickCatchState.isVisible) {
        pickCatchState.hide()
    } else {
        navController.popBackStack()
    }
}
