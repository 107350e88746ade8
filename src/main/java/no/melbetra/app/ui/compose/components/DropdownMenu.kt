/*
 * Draws a trailing overflow icon button that opens a menu of caller-supplied items. One boolean
 * state is toggled by the button and read by both the animated wrapper and the Material dropdown.
 * A caller can pass its own state to open or close the menu from outside, and dismissing the
 * dropdown sets it back to false.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import no.melbetra.app.R
import no.melbetra.app.utils.color.alpha
import no.melbetra.app.utils.composable.ScreenSize

/**
 * Without a state from the caller, the open flag is remembered per call site and starts closed.
 */
@Composable
fun DropdownMenu(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface
        .alpha(0.5f),
    expanded: MutableState<Boolean> = remember { mutableStateOf(false) },
    content: @Composable ColumnScope.() -> Unit
) {
    SideEffect {
        if (expanded.value.not()) {
            expanded.value = false
        }
    }
    Row(
        modifier = modifier.size(size = ScreenSize.SMALL),
    ) {
        // The weighted spacer takes the row's free width, pushing the icon and its menu to the
        // end.
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier,
        ) {
            IconButton(
                onClick = { expanded.value = !expanded.value },
                modifier = Modifier.size(size = ScreenSize.SMALL)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_24_more_horiz),
                    contentDescription = stringResource(R.string.comment_menu_content_description),
                    tint = color,
                )
            }
            // The dropdown is composed only while the flag is true, and its expanded argument
            // reads that same value.
            androidx.compose.animation.AnimatedVisibility(visible = expanded.value) {
                androidx.compose.material.DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false },
                    content = content,
                )
            }
        }
    }
}
