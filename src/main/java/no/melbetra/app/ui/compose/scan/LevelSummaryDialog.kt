/*
 * Shows a modal summary of one level's progress, with a fade-and-scale entrance played once after
 * the dialog first appears. Completion counts either when the completed flag is set or when
 * progress has reached the level's points. That result decides whether the title is shown and
 * which label row appears. An optional result text is shown when levelRes is present. The close
 * icon, a tap on the full-size box, the dialog's own dismiss request and the OK button each call
 * onDismiss, and `visible` is only ever set to true here, so the dialog goes away only when the
 * caller stops composing it.
 */
package no.melbetra.app.ui.compose.scan

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import no.melbetra.app.R
import no.melbetra.app.data.LevelProgress
import no.melbetra.app.ui.compose.components.DynamicImage

@Composable
fun LevelSummaryDialog(
    level: LevelProgress,
    onDismiss: () -> Unit,
) {
    // Starting at false gives AnimatedVisibility a false-to-true change to animate; if it started
    // true, the content would appear at once without the enter transition.
    var visible by remember { mutableStateOf(false) }
    // The source is remembered so the same instance survives recomposition; together with
    // `indication = null` below, tapping the full-size box dismisses without showing a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Treats the level as done even when the flag is unset. For example, progress 10 with points
    // 10 gives true, while progress 9 with points 10 and completed false gives false.
    val level_completed = level.completed || level.progress >= level.level.points

    // Keyed on Unit, so this runs once when the dialog enters composition and is not repeated on
    // recomposition, which makes the entrance play a single time.
    LaunchedEffect(Unit) {
        visible = true
    }

    Dialog(onDismissRequest = onDismiss) {
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn() + scaleIn(initialScale = 0.8f),
            exit = fadeOut() + scaleOut(targetScale = 0.8f)
        ) {
            // Fills the dialog window so a tap on its area calls onDismiss, acting as a
            // tap-outside-to-close backdrop behind the centered card.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        onDismiss()
                    }
            ) {
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A full-width box aligned TopEnd pushes the close button to the card's
                    // top-right corner, independent of the centered content below.
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                        IconButton(onClick = { onDismiss() }) {
                            Icon(imageVector = Icons.Filled.Close, contentDescription = "Close", tint = Color.Gray)
                        }
                    }

                    // The summary title appears only for completed levels, so an unfinished
                    // level's card starts directly with the spacer and image.
                    if (level_completed) {
                        Text(
                            text = stringResource(id = R.string.levels_summary_title),
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineMedium
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    DynamicImage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp),
                        image = level.image,
                        contentDescription = "Level Image",
                        contentScale = ContentScale.Fit
                    )

                    Spacer(modifier = Modifier.height(32.dp))

                    Row(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // There are three cases. Completed with key "00" shows only the new-badge
                        // text. Completed with any other key, say "03", shows the level label
                        // followed by "03". Not completed shows the label and key for every key,
                        // including "00".
                        if (level_completed) {
                            if (level.levelKey == "00") {
                                Text(
                                    text = stringResource(id = R.string.new_badge),
                                    color = MaterialTheme.colorScheme.primary,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.headlineSmall
                                )
                            } else {
                                Text(
                                    text = stringResource(id = R.string.level_label),
                                    color = MaterialTheme.colorScheme.onSurface,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.headlineSmall
                                )
                                Text(
                                    text = level.levelKey,
                                    color = MaterialTheme.colorScheme.primary,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.headlineSmall
                                )
                            }
                        } else {
                            Text(
                                text = stringResource(id = R.string.level_label),
                                color = MaterialTheme.colorScheme.onSurface,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.headlineSmall
                            )
                            Text(
                                text = level.levelKey,
                                color = MaterialTheme.colorScheme.primary,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.headlineSmall
                            )
                        }
                    }

                    // When levelRes is null, both the spacer and the text are skipped, so no empty
                    // gap is left above the button area.
                    level.levelRes?.let { levelRes ->
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(levelRes.levelResInt),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineSmall
                        )
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The OK button dismisses through the same onDismiss as the close icon and
                        // backdrop, so the caller sees one outcome whichever control was used.
                        Button(onClick = { onDismiss() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp),
                            shape = RoundedCornerShape(20.dp)) {
                            Text(stringResource(R.string.ok), style = MaterialTheme.typography.titleMedium)
                        }
                    }
                }
            }
        }
    }
}
