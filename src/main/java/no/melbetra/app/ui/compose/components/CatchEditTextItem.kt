/*
 * Shows one editable text entry for a labelled value and reports the edited text back only when
 * the field loses focus. CatchEditTextItem checks that the value is a String, chooses a stacked or
 * side-by-side layout from the item's type, and adds a divider when asked. EditableTextItem holds
 * the typed text locally, seeds it from item.value, and passes it with item.type to the caller's
 * callback. Pressing Done or the check icon clears focus, and that triggers the hand-off.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import no.melbetra.app.model.ILabelValue
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.theming.ui.Gray500

@Composable
fun CatchEditTextItem(
    item: ILabelValue,
    onValueChange: (value: Any, type: LabelValueType?) -> Unit,
    onFocus: (isFocused: Boolean) -> Unit = {},
) {
    // Items whose value is not a String produce no UI at all, not even the divider.
    if(item.value is String) {
        // A null type counts as not vertical, so such items use the Row layout.
        if (item.type?.vertical == true) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // EditableTextItem emits its title and field directly into this Column, so the
                // title sits above the field, and the modifier given here pads only the title.
                EditableTextItem(
                    modifier = Modifier.padding(bottom = 8.dp),
                    item = item,
                    onTextChange = onValueChange,
                    onFocus = onFocus
                )
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weight applies only to the title Text; the field is emitted beside it in the
                // same Row.
                EditableTextItem(
                    modifier = Modifier.weight(1f),
                    item = item,
                    onTextChange = onValueChange,
                    onFocus = onFocus
                )
            }
        }
        if (item.showDivider) {
            HorizontalDivider(
                thickness = 1.dp, color = Gray500,
            )
        }
    }
}

/**
 * The modifier is applied to the title Text, not to the text field, which always fills the width
 * available to it.
 */
@Composable
fun EditableTextItem(
    modifier: Modifier = Modifier,
    item: ILabelValue,
    onTextChange: (value: String, type: LabelValueType?) -> Unit,
    onFocus: (isFocused: Boolean) -> Unit = {},
) {
    // Only drives the check icon's tint; rememberSaveable keeps it across recreation of the
    // screen.
    var isFocused by rememberSaveable { mutableStateOf(false) }
    // Without a type no title is shown, and onTextChange receives null as the type.
    item.type?.let {
        Text(
            text = stringResource(it.titleResInt),
            modifier = modifier,
            style = MaterialTheme.typography.labelMedium
        )
    }
    // The text being edited, which the caller only sees on focus loss. Plain remember is not
    // saved, so after recreation it starts empty and the SideEffect below refills it from
    // item.value.
    val mutableText = remember { mutableStateOf("") }
    // The item value most recently copied into the field.
    val copiedValue = remember { mutableStateOf<Any?>(null) }

    // After a composition in which the field is empty and item.value differs from the value last
    // copied, this copies item.value into it. Clearing the field completely therefore keeps it
    // empty until the item's value changes. The
    // cast requires item.value to be a String, which CatchEditTextItem checks before calling.
    SideEffect {
        // Example: the field shows "12" and item.value changes to "15". The text is not empty, so
        // the field keeps "12"; only once the user clears it is it refilled with "15".
        if( mutableText.value.isEmpty() && copiedValue.value != item.value ) {
            copiedValue.value = item.value
            mutableText.value = item.value as String
        }
    }

    // Hide keyboard when pressing enter
    val focusManager = LocalFocusManager.current
    OutlinedTextField(
        value = mutableText.value,
        onValueChange = { mutableText.value = it },
        textStyle = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .onFocusChanged {
                // Every focus change, gained or lost, is reported before any commit.
                isFocused = it.isFocused
                onFocus(it.isFocused)
                // Only losing focus commits, so typing alone never calls onTextChange. The text is
                // sent even if it is unchanged.
                if (!it.isFocused) {
                    onTextChange(mutableText.value, item.type)
                }
            },
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            focusManager.clearFocus()
        }),
        colors = OutlinedTextFieldDefaults.colors().copy(
                focusedTextColor = MaterialTheme.colorScheme.onSurface,
                focusedContainerColor = MaterialTheme.colorScheme.surface,
                focusedIndicatorColor = MaterialTheme.colorScheme.primary,
                unfocusedIndicatorColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
        ),
        shape = RoundedCornerShape(4.dp),

        trailingIcon = {
            IconButton(
                onClick = {
                    focusManager.clearFocus()
                }
            ) {
                // The tint shows whether the field has focus. The button itself only clears focus,
                // which leads to the commit in onFocusChanged.
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = "Submit",
                    tint = if (isFocused) MaterialTheme.colorScheme.primary else Color.Gray
                )
            }
        }
    )
}
