/*
 * Draws one species as a horizontal row: a small circle filled with the species colour, an image
 * that Glide loads from the species image URL, and a column with the common name above a dimmer
 * Latin name. When either name is null, it falls back to a string resource.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.GlideImage
import no.melbetra.app.R
import no.melbetra.app.data.models.Species

@Composable
fun SpeciesItem(species: Species) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val speciesColor = species.properties.color()
        // The 8dp padding is applied before the 16dp size, so the circle takes 32dp of the row's
        // width before the weighted children share what is left.
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .size(16.dp)
                .clip(CircleShape)
                .background(Color(speciesColor))
        )
        GlideImage(
            model = species.image.url,
            contentDescription = "Image of ${species.getName()}",
            modifier = Modifier
                .weight(1.0f)
                .height(72.dp),
            alignment = Alignment.Center
        )
        Column(
            modifier = Modifier
                .weight(0.9f)
                .padding(vertical = 0.dp, horizontal = 16.dp)
        ) {
            val nameText = species.getName() ?: stringResource(R.string.species_no_name)
            Text(
                text = nameText,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onSurface
                )
            )
            // Padding on every side of an empty spacer leaves an 8dp vertical gap between the two
            // names, from 4dp above and 4dp below.
            Spacer(Modifier.padding(4.dp))
            val latinNameText = species.latinName ?: stringResource(R.string.species_no_latin_name)
            Text(
                text = latinNameText,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                )
            )
        }
    }
}
