/*
 * Shows a dimmed full-screen layer with a card holding an optional message and a spinner while the
 * given state's status is LOADING, fading in and out as that status changes. While the layer is
 * composed, it also takes over system back presses.
 */
package no.melbetra.app.ui.compose.scan

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import no.melbetra.app.R
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status

@Composable
fun SavingOverlay(
    state: DataResponseState<*>,
) {
    // Only the status decides visibility, so any status other than LOADING hides the layer; the
    // content stays composed until the fade-out ends.
    AnimatedVisibility(
        visible = state.status == Status.LOADING,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.55f)),
            contentAlignment = Alignment.Center,
        ) {
            Card(shape = MaterialTheme.shapes.large) {
                Column(
                    modifier = Modifier
                        .padding(20.dp)
                        .widthIn(min = 240.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // No text at all without a message; an empty message falls back to the default text
                    val message = state.message?.let { it.ifEmpty { stringResource(R.string.scan_result_submitting) } }
                    message?.let { Text(text = it, style = MaterialTheme.typography.titleMedium) }
                    // The spacer stays even without a message, so the spinner keeps its 16dp
                    // offset.
                    Spacer(Modifier.height(16.dp))
                    CircularProgressIndicator()
                }
            }
        }

        // Because this sits inside AnimatedVisibility, back presses are only consumed while the
        // layer is composed, including during the fade-out.
        BackHandler(enabled = true) { } // Block system back
    }
}
