/*
 * Dismisses in two stages: when the keyboard is flagged visible, only focus is cleared; otherwise
 * the sheet is hidden.
 */
package no.melbetra.app.ui.compose.map.waypoints

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal fun hideKeyboardOrSheet(
    focusManager: FocusManager,
    isKeyboardVisible: MutableState<Boolean>,
    isSheetVisible: MutableState<Boolean>
) {
    if (isKeyboardVisible.value) {
        focusManager.clearFocus()
    } else {
        isSheetVisible.value = false
    }
}
