/*
 * A full-width, centred title bar whose only option is whether it paints the surface colour behind
 * the title.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A centred title bar for sheets; backgroundEnabled gives it the surface colour, otherwise it is
 * transparent over whatever lies beneath.
 */
@Composable
fun ToolBarFB(
    title: String,
    modifier: Modifier = Modifier,
    backgroundEnabled: Boolean = true,
) {
    // The caller's modifier comes first, so its settings apply outside this bar's own. background
    // comes before padding, so the colour also fills the padded area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(if (backgroundEnabled) MaterialTheme.colorScheme.surface else Color.Transparent)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text is onSurface whether or not the background is painted.
        Text(text = title, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
    }
}
