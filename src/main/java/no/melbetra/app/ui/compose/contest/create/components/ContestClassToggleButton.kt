/*
 * Draws a selectable tile: an icon above a caption inside a rounded outline, with the whole tile
 * reacting to taps. The selected flag drives a single colour choice, primary when selected and
 * gray otherwise, for the border, the icon tint and the caption. Taps go to the caller's onClick.
 */
package no.melbetra.app.ui.compose.contest.create.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import no.melbetra.app.utils.textStyle.color

@Composable
fun ContestClassToggleButton(
    modifier: Modifier = Modifier,
    selected: Boolean,
    icon: Painter,
    text: String,
    contentDescription: String,
    onClick: () -> Unit
) {
    // The click lambda is remembered with onClick as its key, so the wrapper is rebuilt only when
    // the caller passes a different onClick instance.
    Box(
        modifier = modifier.clickable(onClick = remember(onClick) { { onClick() } })
    ) {
        // Starts from the caller's modifier and fills the Box. The border is applied before the 16
        // dp padding, so the padding sits inside the outline. Icon and caption are 8 dp apart.
        Column(
            modifier = modifier
                .fillMaxSize()
                .border(
                    width = 1.dp,
                    color = if (selected) MaterialTheme.colorScheme.primary else Color.Gray,
                    shape = MaterialTheme.shapes.large
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is always 24 dp, whatever size the tile is.
            Icon(
                painter = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(24.dp),
                tint = if (selected) MaterialTheme.colorScheme.primary else Color.Gray
            )
            // The caption style is bodySmall, run through the color helper with the same
            // selected-or-gray colour.
            Text(
                text = text, style = MaterialTheme.typography.bodySmall.color(
                    if (selected) MaterialTheme.colorScheme.primary else Color.Gray
                )
            )
        }
    }
}
