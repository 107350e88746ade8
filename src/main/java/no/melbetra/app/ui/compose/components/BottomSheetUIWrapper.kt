/*
 * Draws a full-width panel as tall as its content, with rounded top corners and the theme
 * background. The caller's content goes inside it, and a small gray bar can be centered along the
 * top edge.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import no.melbetra.app.theming.ui.Gray500

@Composable
fun BottomSheetUIWrapper(
    modifier: Modifier = Modifier,
    safeArea: Boolean = true,
    showDragHandle: Boolean = false,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(MaterialTheme.colorScheme.background)
    ) {
        // With safeArea true the content starts 25dp down, which leaves room for the handle: it
        // starts 8dp down and is 4dp thick, so it ends at 12dp.
        Box(modifier = Modifier.padding(top = if (safeArea) 25.dp else 0.dp)) {
            content()
        }

        if (showDragHandle) {
            // Declared after the content, so in the Box it draws over it; with safeArea false it
            // can cover the content's top 12dp.
            HorizontalDivider(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.TopCenter)
                    .width(64.dp)
                    .clip(RoundedCornerShape(50.dp)),
                thickness = 4.dp,
                color = Gray500
            )
        }
    }
}
