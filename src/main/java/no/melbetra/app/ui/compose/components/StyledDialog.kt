/*
 * Two StyledDialog overloads: the first builds a Material AlertDialog from string resources, and
 * the second only renames its parameters and forwards them.
 */
package no.melbetra.app.ui.compose.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * A message dialog with the app's styling: title with a close icon, message, and an OK button.
 * Closing, OK and tapping outside all call onDismiss; nothing is shown while visible is false.
 */
@Composable
fun StyledDialog(
    visible: Boolean,
    @StringRes title: Int,
    @StringRes message: Int,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning early means callers control visibility through state alone; no dialog stays in
    // composition while hidden.
    if (!visible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        containerColor = MaterialTheme.colorScheme.surface,
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title the free width, so the close icon stays at the right
                // edge.
                Text(
                    text = stringResource(id = title),
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f),
                )
                // The close icon calls the same onDismiss as the OK button and a tap outside.
                IconButton(onClick = onDismiss, content = ComposableSingletonsStyledDialogKt.closeIcon)
            }
        },
        text = { Text(text = stringResource(id = message), style = MaterialTheme.typography.bodyMedium) },
        confirmButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletonsStyledDialogKt.okText)
        },
    )
}

/**
 * Maps show to visible, titleRes to title, textRes to message and onDismissRequest to onDismiss;
 * the modifier stays at its default.
 */
@Composable
fun StyledDialog(
    show: Boolean,
    @StringRes titleRes: Int,
    @StringRes textRes: Int,
    onDismissRequest: () -> Unit,
) = StyledDialog(visible = show, title = titleRes, message = textRes, onDismiss = onDismissRequest)
