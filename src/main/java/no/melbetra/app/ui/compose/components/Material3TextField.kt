/*
 * A Material 3 outlined text field that keeps no text of its own: the caller passes the current
 * value in and gets each edit back through onValueChange. The field also reports focus changes
 * through onFocusChanges. It applies the app theme's typography and colour scheme. The preview
 * holds the text in local state and feeds every edit straight back, which is the loop a real
 * caller must also close.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.melbetra.app.theming.ui.MelbetraTheme

/**
 * Null keyboardOptions or keyboardActions fall back to the Done setup below. A null maxLines
 * becomes Int.MAX_VALUE, so the field grows without limit. minLines is passed through unchanged,
 * with a default of 1.
 */
@Composable
fun Material3TextField(
    modifier: Modifier = Modifier,
    value: String = "",
    label: String = "",
    placeholder: String = "",
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions? = null,
    keyboardActions: KeyboardActions? = null,
    minLines: Int = 1,
    maxLines: Int? = null,
    onFocusChanges: (Boolean) -> Unit = {},
    onValueChange: (String) -> Unit = {},
) {
    // Remembered across recompositions but only written and read inside the focus callback, so it
    // just holds the latest focus flag before it is forwarded.
    val focused = remember { mutableStateOf(false) }
    // Read during composition so that the default onDone action below can clear focus without
    // looking the manager up itself.
    val focus = LocalFocusManager.current

    // The shown text is always the value parameter, so an edit that the caller does not write back
    // is dropped on the next recomposition.
    OutlinedTextField(value = value,
        onValueChange = {
            onValueChange(it)
        },
        modifier = modifier
            .fillMaxWidth()
            .imePadding()
            .onFocusChanged {
                // The caller's modifier comes first in the chain, then full width and IME padding
                // are added, so a caller cannot opt out of those two.
                focused.value = it.isFocused
                onFocusChanges(focused.value)
            },
        enabled = enabled,
        textStyle = MaterialTheme.typography.bodyMedium,
        label = { Text(text = label, style = MaterialTheme.typography.bodySmall) },
        placeholder = { Text(text = placeholder, style = MaterialTheme.typography.bodyMedium) },
        // Without explicit options, "Done" closes the keyboard by clearing focus
        keyboardOptions = keyboardOptions?: KeyboardOptions.Default.copy(
            imeAction = ImeAction.Done
        ),
        keyboardActions = keyboardActions?: KeyboardActions(
            onDone = { focus.clearFocus() },
        ),


        maxLines = maxLines?: Int.MAX_VALUE,
        minLines = minLines,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.surfaceContainer,
            cursorColor = MaterialTheme.colorScheme.primary,
            focusedIndicatorColor = MaterialTheme.colorScheme.primary,
            focusedLabelColor = MaterialTheme.colorScheme.primary,
            unfocusedIndicatorColor = Color.Gray,
            disabledIndicatorColor = Color.Transparent,
            unfocusedLabelColor = Color.Gray,
            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
            errorCursorColor = Color.Red
        ),
        )
}

/**
 * Shows the field in the light theme with hoisted state, so typing in interactive preview updates
 * the displayed text.
 */
@Preview(showBackground = true)
@Composable
fun Material3TextFieldPreview() {
    val text = remember { mutableStateOf("") }
    // Lets the column scroll when the IME padding on the field makes the content taller than the
    // screen.
    val spc = rememberScrollState()

    MelbetraTheme(darkTheme = false) {
        Surface(
            modifier = Modifier
                .padding(16.dp),
            color = MaterialTheme.colorScheme.surface,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(spc)
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 50 dp gaps above and below the field leave room to see the padding and
                // scrolling behaviour.
                Spacer(Modifier.height(50.dp))

                // The bottom padding and navigation-bar padding are added before the field's own
                // width and IME padding, because the caller's modifier comes first.
                Material3TextField(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .navigationBarsPadding(),
                    value = text.value,
                    label = "Label",
                    placeholder = "Enter text here",
                    onValueChange = {
                        text.value = it
                    },
                )

                Spacer(Modifier.height(50.dp))
            }
        }
    }
}
