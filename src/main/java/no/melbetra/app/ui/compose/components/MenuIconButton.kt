/*
 * Renders a dropdown menu row with a 24 dp leading icon and small body text. Both are tinted with
 * the given color, or with the theme's onSurface color when none is passed, and clicks go straight
 * to onClick.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
fun MenuIconButton(
    text: String,
    icon: Painter,
    color : Color? = null,
    contentDescription: String,
    onClick: () -> Unit
) {
    // Text and icon use the same color fallback, so they always match.
    DropdownMenuItem(
        text = {
            Text(text,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = color ?: MaterialTheme.colorScheme.onSurface
                ))
        },
        onClick = { onClick() },
        leadingIcon = {
            Icon(painter = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(24.dp),
                tint = color ?: MaterialTheme.colorScheme.onSurface
            )
        }
    )
}
