/*
 * Draws a circular map settings icon button, using the title as the icon's accessibility label.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
fun MapSettingsButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    icon: ImageVector,
    title: String,
    backgroundColor: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
) {
    // Padding comes before the clip, so the 8 dp margin stays outside the filled circle. The
    // caller's modifier is chained last, so it acts inside that circle and cannot undo the padding
    // or clip.
    IconButton(
        onClick = onClick,
        modifier =
            Modifier
                .padding(8.dp)
                .clip(CircleShape)
                .background(backgroundColor)
                .then(modifier),
    ) {
        // The tint recolours the vector with contentColor.
        Icon(
            imageVector = icon,
            contentDescription = title,
            tint = contentColor,
        )
    }
}
