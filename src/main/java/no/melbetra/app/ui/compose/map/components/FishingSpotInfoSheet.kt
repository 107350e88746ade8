/*
 * Shows details for one fishing spot's species in a modal bottom sheet. FishingSpotInfoSheet wraps
 * the project's BottomSheet and hands a non-null spot to FishingSpotInfo, which lays out a
 * scrollable column. The column holds an image, a name with a colour dot, the Latin name, the
 * depth range, an optional regulation line, ingress and description text, and an optional button
 * for the first link. Everything shown is read from spot.specie.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.GlideImage
import no.melbetra.app.R
import no.melbetra.app.ui.compose.map.SpeciesFishingSpot
import no.melbetra.app.utils.composable.BottomSheet
import no.melbetra.app.utils.exts.openUrlInCustomTab

/**
 * The default sheet state skips the partially expanded stage. A null spot renders a fixed fallback
 * text instead of the details, so callers can keep the sheet composed before any spot is chosen.
 */
@Composable
fun FishingSpotInfoSheet(
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    spot: SpeciesFishingSpot? = null
) {
    BottomSheet(sheetState = state) {
        spot?.let { FishingSpotInfo(it) } ?: Text("No fishing spot selected")
    }
}

@Composable
fun FishingSpotInfo(fishingSpot: SpeciesFishingSpot) {
    // The context comes from the hosting view and is captured here so the button's click handler
    // can open a custom tab with it.
    val context = LocalView.current.context

    // Vertical scrolling lets long ingress and description texts fit inside the sheet.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // The image fills the width but is kept between 100 and 300 dp tall, so a very tall image
        // cannot push the text out of view.
        GlideImage(
            model = fishingSpot.specie.image.url,
            contentDescription = "Image of ${fishingSpot.specie.getName()}",
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 100.dp, max = 300.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillWidth
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 16 dp circle filled with the Color built from properties.color(), shown next to
            // the name.
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(Color(fishingSpot.specie.properties.color()))
            )
            // orEmpty turns a null name into an empty label rather than the text "null".
            Text(
                fishingSpot.specie.getName().orEmpty(),
                style = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.onBackground)
            )
        }
        Text(
            fishingSpot.specie.latinName.orEmpty(),
            style = MaterialTheme.typography.bodySmall
        )

        Spacer(modifier = Modifier.height(16.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.ic_depth_24dp),
                contentDescription = stringResource(R.string.depth),
                modifier = Modifier
                    .size(18.dp)
                    .padding(end = 4.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
            )
            // Each bound is truncated by toInt, and a missing bound prints as 0. For example, min
            // 2.7 and max null give "2-0m".
            Text(
                "${fishingSpot.specie.properties.depth.min?.toInt() ?: "0"}-${fishingSpot.specie.properties.depth.max?.toInt() ?: "0"}m",
                style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onBackground)
            )
        }

        // The spacer sits inside the let, so the 16 dp gap appears only when a non-empty
        // regulation is shown.
        fishingSpot.specie.properties.regulation?.takeIf { it.isNotEmpty() }?.let { regulation ->
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                stringResource(R.string.label_species_minimum_size, regulation),
                style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.error)
            )
        }

        Spacer(modifier = Modifier.height(28.dp))
        Text(
            fishingSpot.specie.getIngress().orEmpty(),
            style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onBackground)
        )

        Spacer(modifier = Modifier.height(16.dp))
        Text(
            fishingSpot.specie.getDescription().orEmpty(),
            style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onBackground)
        )

        Spacer(modifier = Modifier.height(28.dp))

        // Only the first link is considered, and only if its URL contains "youtube". The
        // isNotEmpty check comes first, so links[0] is never read from an empty list.
        if (fishingSpot.specie.links.isNotEmpty() && fishingSpot.specie.links[0].url.contains("youtube")) {
            Button({ context.openUrlInCustomTab(fishingSpot.specie.links[0].url) }, modifier = Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.large
            ) {
            }
        }
    }
}
