/*
 * Draws a short label inside a pill-shaped, caller-coloured Surface, with the label's first
 * character uppercased. The text style defaults to bodySmall at weight 500.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.util.Locale

@Composable
fun InfoChip(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color,
    textColor: Color,
    textStyle: TextStyle =
        MaterialTheme.typography.bodySmall.copy(
            fontWeight = FontWeight.W500,
        ),
) {
    // Compose clamps the corner radius to half the smaller side, so 180.dp rounds both ends fully,
    // and the minimum size keeps very short labels at least 80 by 20 dp.
    Surface(
        modifier = modifier.defaultMinSize(minWidth = 80.dp, minHeight = 20.dp),
        shape = RoundedCornerShape(180.dp),
        color = backgroundColor,
    ) {
        // Locale.ROOT makes uppercasing the same on every device locale. For example, under
        // Turkish rules "info" would otherwise become "İnfo". Only the first character changes, so
        // "active now" shows as "Active now", and an empty string stays empty.
        Text(
            text = text.replaceFirstChar { it.uppercase(Locale.ROOT) },
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 2.dp),
            color = textColor,
            style = textStyle,
        )
    }
}
