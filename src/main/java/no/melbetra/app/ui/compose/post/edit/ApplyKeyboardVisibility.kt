/*
 * Writes the given keyboard visibility flag into the shared state.
 */
package no.melbetra.app.ui.compose.post.edit

import androidx.compose.runtime.MutableState

internal fun applyKeyboardVisibility(state: MutableState<Boolean>, isVisible: Boolean) {
    state.value = isVisible
}
