/*
 * Draws a small circular dot by sizing a HorizontalDivider to a square, clipping it to a circle
 * and filling it with the theme's onSurface color passed through the alpha helper.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import no.melbetra.app.utils.color.alpha

@Composable
public fun Dot(
    modifier: Modifier = Modifier,
    size: Dp = 8.dp,
    alpha: Float = 0.7f
) {
    // The clip comes before the background, so the fill is drawn inside the circle.
    HorizontalDivider(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.onSurface.alpha(alpha))
    )
}
