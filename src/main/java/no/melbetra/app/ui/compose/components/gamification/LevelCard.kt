/*
 * Renders one gamification level as a fixed-height card whose background, text and progress
 * colours all come from the level's resource bundle, with an image on the left and text plus
 * progress on the right. The card returns early when that bundle is absent, so every resource
 * lookup below can assume it is present. Progress is drawn twice: as a bar fraction and as a raw
 * "progress/points" label.
 */
package no.melbetra.app.ui.compose.components.gamification

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.data.LevelProgress
import no.melbetra.app.ui.compose.components.DynamicImage

/**
 * The onClick default is a no-op, so the card is always wired as clickable even when callers pass
 * no handler.
 */
@Composable
fun LevelCard(
    modifier: Modifier = Modifier,
    level: LevelProgress, onClick: () -> Unit = {}
) {
    // Nothing is shown for progress without level resources
    val levelRes = level.levelRes ?: return

    // clickable comes before padding, so the 8dp outer padding also reacts to taps; the background
    // colour is the level's own, not the theme's card colour.
    Card(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxSize()
            .height(180.dp)
            .padding(8.dp)
            .clip(RoundedCornerShape(0.dp)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(levelRes.bgColorResInt),
        ),
    ) {
        // Image and text column share this row by weight, so their widths scale with the card
        // instead of being fixed.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp, horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 0.5 against the column's 1.0 gives the image one third of the row's width.
            // For example, 300dp splits into 100dp for the image and 200dp for the text.
            // ContentScale.Inside only shrinks the image and never enlarges it.
            DynamicImage(
                modifier = Modifier
                    .weight(0.5f)
                    .height(172.dp)
                    .clip(RoundedCornerShape(20.dp)),
                image = level.image,
                contentDescription =  stringResource(R.string.catch_details),
                contentScale = ContentScale.Inside
            )
            // SpaceBetween pins the title and description to the top and the progress row to the
            // bottom of the remaining height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1.0f)
                    .padding(vertical = 16.dp, horizontal = 8.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Title and description share the level's foreground colour. Ellipsis after 2
                    // and 4 lines keeps long texts inside the card's fixed height.
                    Text(
                        text = stringResource(levelRes.titleResInt),
                        color = colorResource(levelRes.fgColorResInt),
                        fontWeight = FontWeight.Black,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.titleMedium,
                    )

                    Text(
                        text = stringResource(levelRes.descriptionResInt),
                        color = colorResource(levelRes.fgColorResInt),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The bar ends are square (Butt cap, no gap, an empty stop indicator), so this
                    // 10dp clip is what rounds its corners.
                    Box(
                        modifier = Modifier.clip(RoundedCornerShape(10.dp)),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The fraction is progress divided by the level's points in Float
                        // arithmetic. For example, 30 of 120 gives 0.25, a quarter-filled bar.
                        // With 0 points the quotient is Infinity, or NaN when progress is also 0.
                        LinearProgressIndicator(
                            progress = {
                                level.progress.toFloat() / level.level.points
                            },
                            modifier = Modifier
                                .width(164.dp)
                                .height(16.dp),
                            color = colorResource(levelRes.progressColorResInt),
                            trackColor = MaterialTheme.colorScheme.surfaceVariant,
                            strokeCap = StrokeCap.Butt,
                            gapSize = 0.dp,
                            drawStopIndicator = { },
                        )
                    }
                    // Shows the same two raw counts the bar divides, for example "30/120", so the
                    // bar and the label always agree.
                    Text(
                        text = "${level.progress}/${level.level.points}",
                        color = colorResource(levelRes.fgColorResInt),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
