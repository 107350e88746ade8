/*
 * Exposes whether the on-screen keyboard is visible as observable Compose State.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState

@Composable
fun keyboardAsState(): State<Boolean> {
    // Reading isImeVisible during composition recomposes this on inset changes;
    // rememberUpdatedState keeps one State holding the latest value.
    return rememberUpdatedState(WindowInsets.isImeVisible)
}
