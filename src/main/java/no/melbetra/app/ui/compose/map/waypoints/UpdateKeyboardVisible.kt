/*
 * Stores the keyboard visibility in the state that hideKeyboardOrSheet checks.
 */
package no.melbetra.app.ui.compose.map.waypoints

import androidx.compose.runtime.MutableState

internal fun updateKeyboardVisible(
    visible: Boolean,
    isKeyboardVisible: MutableState<Boolean>
) {
    isKeyboardVisible.value = visible
}
