/*
 * Renders one species in a contest's rules as a rounded, outlined row: the common and Latin names
 * stacked on the left, and the species image on the right. Each name falls back to a string
 * resource when the species has none.
 */
package no.melbetra.app.ui.compose.contest.details.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.data.models.Species
import no.melbetra.app.ui.compose.components.DynamicImage
import no.melbetra.app.utils.color.alpha

@Composable
fun RulesSpeciesItem(species: Species) {
    val context = LocalContext.current

    var containerWidth by remember { mutableStateOf(0.dp) }
    var textWidth by remember { mutableStateOf(50.dp) }

    // The clip comes first, so the Row's content, including the shifted image, is cut to the large
    // shape. Padding follows the fill and the border, so it insets the content inside the outline.
    // There is only start padding, which lets the image reach the right edge.
    val modifier: Modifier = Modifier
        .clip(MaterialTheme.shapes.large)
        .border(1.dp, MaterialTheme.colorScheme.onSurface.alpha(0.5f), MaterialTheme.shapes.large)
        .fillMaxWidth()
        .padding(vertical = 8.dp)
        .padding(start = 16.dp)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
            content = {
                Text(
                    text = species.getName() ?: stringResource(R.string.species_no_name),
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(
                    text = species.latinName ?: stringResource(R.string.species_no_latin_name),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        )
        // A Row measures the unweighted Column first, then splits what is left between this Spacer
        // and the image by their equal weights. For example, 300dp of content width minus a 120dp
        // Column leaves 180dp, so each gets 90dp.
        Spacer(Modifier.weight(1f))
        // Keying on the species id makes the image's composition state restart when a different
        // species fills this slot, instead of being reused.
        key(species.id) {
            // The 25dp offset moves the image right after layout without changing its measured
            // size. The Row's clip hides the part that passes the rounded edge.
            DynamicImage(
                modifier = Modifier
                    .height(70.dp)
                    .weight(1f)
                    .offset(x = 25.dp),
                image = species.image,
                contentDescription = species.getName() ?: stringResource(R.string.species_no_name),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}
