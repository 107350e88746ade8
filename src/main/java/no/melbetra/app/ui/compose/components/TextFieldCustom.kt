/*
 * Wraps a Material 3 text field that is either outlined or filled, chosen by isOutlined, and shows
 * either a plain label or, when the label is empty, an AnimatedPlaceholderRow as the placeholder.
 * TextFieldCustom reports focus changes through onFocusChanges. By default the keyboard offers a
 * Done action that clears focus. AnimatedPlaceholderRow shows a fixed base text followed by a word
 * taken from a list of string resource ids, and a coroutine advances that word on a timer. The
 * preview renders both field variants bound to one shared text state.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme

/**
 * Custom TextField or OutlinedTextField with AnimatedPlaceholderRow inside
 */
@Composable
fun TextFieldCustom(
    modifier: Modifier = Modifier,
    value: String = "",
    label: String = "",
    placeholder: String = "",
    placeholderOptions: List<Int> = emptyList(),
    textStyle: TextStyle = MaterialTheme.typography.titleMedium,
    placeholderStyle: TextStyle = textStyle,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions? = null,
    keyboardActions: KeyboardActions? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    minLines: Int = 1,
    maxLines: Int? = null,
    isOutlined: Boolean = true,
    singleLine: Boolean = false,
    colors: TextFieldColors = if (isOutlined) OutlinedTextFieldDefaults.colors(
        focusedBorderColor = MaterialTheme.colorScheme.primary,
        unfocusedBorderColor = Color.Gray,
        focusedLabelColor = MaterialTheme.colorScheme.primary,
        unfocusedLabelColor = Color.Gray,
        focusedPlaceholderColor = Color.Gray,
        unfocusedPlaceholderColor = Color.Gray
    ) else TextFieldDefaults.colors(
        focusedContainerColor = MaterialTheme.colorScheme.surface,
        unfocusedContainerColor = MaterialTheme.colorScheme.surface,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        errorTextColor = MaterialTheme.colorScheme.error,
        errorIndicatorColor = MaterialTheme.colorScheme.error,
        cursorColor = MaterialTheme.colorScheme.primary,
        focusedLabelColor = MaterialTheme.colorScheme.primary,
        unfocusedLabelColor = Color.Gray,
        focusedPlaceholderColor = Color.Gray
    ),
    shape: Shape = RoundedCornerShape(8.dp),
    onFocusChanges: (Boolean) -> Unit = {},
    onValueChange: (String) ->  Unit = {}
) {
    // Remembered without keys, so it keeps its value across recompositions; it is only written
    // here and handed on to the caller's callback.
    val focused = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    // Only label-less fields are shifted up by 8dp, and the shift is applied before fillMaxWidth
    // and the focus listener, so it moves the whole field.
    val modifier = if (label.isEmpty()) modifier.offset(y = (-8).dp) else modifier
    // Recreated only when the callback's identity changes; the callback receives true when the
    // field gains focus and false when it loses it.
    val onFocusChanged = remember(onFocusChanges) {
        { focusState: FocusState ->
            focused.value = focusState.isFocused
            onFocusChanges(focused.value)
        }
    }

    val fieldModifier = modifier
        .fillMaxWidth()
        .onFocusChanged(onFocusChanged)

    // Caller-supplied options are used as given, including their imeAction; only the default sets
    // Done.
    val ime = keyboardOptions ?: KeyboardOptions.Default.copy(imeAction = ImeAction.Done)
    // The default Done handler clears focus, which in turn fires onFocusChanged with false;
    // caller-supplied actions replace it entirely.
    val actions = keyboardActions ?: remember(focusManager) {
        KeyboardActions(onDone = { focusManager.clearFocus() })
    }
    // A null maxLines means no line cap.
    val maxLinesValue = maxLines ?: Int.MAX_VALUE

    // Label and placeholder are mutually exclusive: with label "Label", placeholderContent is null
    // and the animated placeholder never appears.
    val labelContent: (@Composable () -> Unit)? = if (label.isNotEmpty()) {
        { Text(text = label) }
    } else null

    val placeholderContent: (@Composable () -> Unit)? = if (label.isEmpty()) {
        {
            // Base text uses textStyle and the rotating word uses placeholderStyle, which defaults
            // to textStyle.
            AnimatedPlaceholderRow(
                baseText = placeholder,
                placeholderOptions = placeholderOptions,
                textStyle = textStyle,
                placeholderStyle = placeholderStyle
            )
        }
    } else null

    // Both branches pass identical arguments and differ only in the container; the default colors
    // are also picked by isOutlined, so custom colors should match the chosen variant.
    if (isOutlined) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = fieldModifier,
            enabled = enabled,
            textStyle = textStyle,
            label = labelContent,
            placeholder = placeholderContent,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            keyboardOptions = ime,
            keyboardActions = actions,
            singleLine = singleLine,
            maxLines = maxLinesValue,
            minLines = minLines,
            shape = shape,
            colors = colors
        )
    } else {
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = fieldModifier,
            enabled = enabled,
            textStyle = textStyle,
            label = labelContent,
            placeholder = placeholderContent,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            keyboardOptions = ime,
            keyboardActions = actions,
            singleLine = singleLine,
            maxLines = maxLinesValue,
            minLines = minLines,
            shape = shape,
            colors = colors
        )
    }
}

/**
 * Animates through a list of placeholder strings one-by-one,
 * sliding each new word up from the bottom and out the top.
 */
@Composable
fun AnimatedPlaceholderRow(
    baseText: String = stringResource(R.string.label_search),
    placeholderOptions: List<Int> = emptyList(),
    textStyle: TextStyle = LocalTextStyle.current,
    placeholderStyle: TextStyle = LocalTextStyle.current,
    animationInterval: Long = 3000L,
    animate: Boolean = true
) {
    // hold the index of the currently displayed placeholder
    var currentIndex by remember { mutableIntStateOf(0) }

    // start a LaunchedEffect that increments the index every animationInterval ms
    LaunchedEffect(placeholderOptions) {
        // The effect is keyed on placeholderOptions, so it restarts when the list changes but not
        // when animationInterval changes. With an empty list it stops here, the
        // index stays 0 and no word is drawn.
        if (placeholderOptions.isEmpty()) return@LaunchedEffect
        // Runs until the effect is cancelled, which happens when the row leaves composition or the
        // list changes. Because the index advances before the first delay, index 0 is replaced at
        // once on launch: with three options, 1 shows first, then 2 after 3000 ms, then 0 after
        // another 3000 ms.
        while (true) {
            // cycle back to 0 after the last placeholder
            currentIndex = (currentIndex + 1) % placeholderOptions.size
            // Suspends between steps and is the point where cancellation stops the loop.
            delay(animationInterval)
        }
    }

    // Base text and the word are top-aligned, so a word sliding in or out does not move the base
    // text vertically.
    Row(verticalAlignment = Alignment.Top) {
        // base label text
        Text(
            text = baseText,
            style = textStyle
        )
        // The 4dp gap is added even when the list is empty and no word follows.
        Spacer(Modifier.width(4.dp))

        // animated placeholder word
        if (placeholderOptions.isNotEmpty()) {
            // With animate false the effect still runs, so the word still changes every interval,
            // only without a transition.
            if (animate) {
                // Slides the new word in from one full height below and the old one out to one
                // full height above. The modulo in the content keeps the index in range if the
                // list shrinks before the effect restarts: for example, index 4 with a new size of
                // 2 shows entry 0.
                AnimatedContent(
                    targetState = currentIndex,
                    transitionSpec = {
                        // slide in from bottom and slide out to top
                        (slideInVertically { it} togetherWith
                                slideOutVertically { -it })
                    },
                    label = ""
                ) { index ->
                    Text(
                        text = stringResource(placeholderOptions[index % placeholderOptions.size]).lowercase(),
                        style = placeholderStyle
                    )
                }
            } else {
                // Uses the same modulo guard and lowercasing as the animated branch.
                Text(
                    text = stringResource(placeholderOptions[currentIndex % placeholderOptions.size]).lowercase(),
                    style = placeholderStyle
                )
            }
        }
    }
}

/**
 * Preview for both field variants with a label set, so the animated placeholder is not shown here.
 */
@Preview
@Composable
fun OutlinedTextFieldPreview() {
    // One state backs both fields, so typing in either one updates the other.
    val text1 = remember { mutableStateOf("") }
    // Passes false to the theme, the same way on every preview render.
    MelbetraTheme(false) {
        Surface (
            modifier = Modifier.padding(16.dp),
            color = Color.White
        ) {
            // Stacks the outlined field above the filled one.
            Column(modifier = Modifier.padding(16.dp)) {
                // Outlined variant with default colors and the rounded 8dp shape.
                TextFieldCustom(
                    value = text1.value,
                    label = "Label",
                    onValueChange = { text1.value = it })

                // An 8dp red strip separates the two fields.
                Spacer(modifier = Modifier
                    .height(8.dp)
                    .background(Color.Red)
                )

                // Filled variant, which uses the transparent-indicator default colors.
                TextFieldCustom(
                    value = text1.value,
                    label = "Label",
                    isOutlined = false,
                    onValueChange = { text1.value = it })
            }
        }
    }
}
