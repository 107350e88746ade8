/*
 * Draws a small rule tile with an icon above a short caption, both tinted in the theme's primary
 * colour on a faint primary-container background, and previews three such tiles side by side.
 * RuleIcon takes a Painter that is already loaded, plus the caption, so callers such as the
 * contest duration tile resolve their resources and text first. The same caption also serves as
 * the icon's content description.
 */
package no.melbetra.app.ui.compose.contest.details.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.utils.color.alpha

@Composable
fun RuleIcon(
    painter: Painter,
    text: String,
    modifier: Modifier = Modifier
) {
    // The passed modifier only affects the icon; the tile itself has a fixed layout
    Column(
        modifier = Modifier
            .height(72.dp)
            .defaultMinSize(72.dp, 72.dp)
            .clip(MaterialTheme.shapes.medium)
            .background(MaterialTheme.colorScheme.primaryContainer.alpha(0.2f))
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painter,
            contentDescription = text,
            modifier = modifier.size(28.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Text(
            text = text,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@PreviewLightDark
@Composable
fun IconRowPreview() {
    // The preview is wrapped in the app theme and a Surface so MaterialTheme colours, shapes and
    // typography resolve from that theme.
    MelbetraTheme(false) {
        Surface {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RuleIcon(
                    painter = painterResource(R.drawable.ic_public_24),
                    text = "Public"
                )
                RuleIcon(
                    painter = painterResource(R.drawable.ic_24_weight),
                    text = "Weight"
                )
                // The third caption comes from a format string filled with 322, which shows a
                // longer text next to the fixed ones.
                RuleIcon(
                    painter = painterResource(R.drawable.ic_24_fish),
                    text = stringResource(id = R.string.format_species_count, 322)
                )
            }
        }
    }
}
