/*
 * Shows an error-coloured rounded banner that slides in from the left while the collected
 * networking state reports no connection, and fades out when the connection returns. The banner
 * starts as an icon with a "!" badge, and each tap toggles an expanded view that adds a title
 * beside the icon and a description below it. Expansion and badge visibility are local remembered
 * state. The badge hides at once on expand and comes back one second after collapse, through a
 * coroutine launched in the composition's scope.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.utils.color.alpha
import no.melbetra.app.utils.networking.NetworkingState

/**
 * Status banner to appear when no network is available.
 */
@Composable
fun NetworkStatusBanner(
    networkingStateFlow: StateFlow<NetworkingState>,
    modifier: Modifier = Modifier,
) {
    // Collection follows the lifecycle, and each new emission recomposes the banner and may flip
    // its visibility.
    val networkingState by networkingStateFlow.collectAsStateWithLifecycle()
    // This state is remembered outside AnimatedVisibility, so it survives the banner hiding and
    // showing again. A banner left expanded when the network returns reappears expanded on the
    // next loss.
    var expanded by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Starts true so the collapsed banner first shows the badge. Like expanded, it is kept across
    // hide and show cycles.
    var badgeVisible by remember { mutableStateOf(true) }
    MelbetraTheme {
        // Padding comes before statusBarsPadding, so the banner sits 24dp plus the status bar
        // inset from the top. wrapContentWidth(Alignment.Start) keeps it pinned to the left edge,
        // matching the slide-in from the left.
        AnimatedVisibility(
            modifier = modifier
                .padding(horizontal = 8.dp, vertical = 24.dp)
                .wrapContentWidth(Alignment.Start)
                .statusBarsPadding(),
            visible = !networkingState.isAvailable,
            enter = slideInHorizontally(
                // Slide: Moves in from left
                animationSpec = tween(
                    durationMillis = 300,
                    easing = FastOutSlowInEasing
                ),
                initialOffsetX = { fullWidth -> -fullWidth },
            ),
            exit = fadeOut(
                // Fade: Fades out to transparent
                animationSpec = tween(
                    durationMillis = 300,
                ),
                targetAlpha = 0f,
            ),
        ) {
            Surface(
                modifier = Modifier
                    .wrapContentWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .clickable {
                        // Each tap only toggles; the banner can't be dismissed by tapping, only by
                        // the network coming back.
                        expanded = !expanded

                        // The badge hides immediately on expand so the "!" is gone while the title
                        // is shown.
                        if (expanded) {
                            badgeVisible = false
                        } else {
                            // The coroutine belongs to the composition's scope and is cancelled if
                            // the banner leaves composition. Rapid taps can leave several delayed
                            // coroutines pending at once.
                            scope.launch {
                                delay(1000L)
                                // This reads expanded again after the delay instead of setting
                                // true. For example, a collapse at 0 ms and a re-expand at 500 ms
                                // give badgeVisible = !true = false at 1000 ms, so the badge stays
                                // hidden.
                                badgeVisible = !expanded
                            }
                        }
                    },
                color = MaterialTheme.colorScheme.error,
                tonalElevation = 4.dp,
                shadowElevation = 8.dp,
            ) {
                // The 54dp minimum width matches the icon box, so the collapsed banner is exactly
                // icon-sized. The 100 ms linear size animation smooths the description appearing
                // or vanishing.
                Column(
                    modifier = Modifier
                        .defaultMinSize(minWidth = 54.dp)
                        .animateContentSize(
                            animationSpec = tween(
                                durationMillis = 100,
                                easing = LinearEasing
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A separate 150 ms size animation covers the width change when the title
                    // appears next to the icon.
                    Row(
                        modifier = Modifier.animateContentSize(
                            animationSpec = tween(
                                durationMillis = 150,
                                easing = FastOutSlowInEasing,
                            )
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        BadgedBox(
                            badge = {
                                if (badgeVisible) {
                                    // Placed at the top end of the 54dp box with 4dp inset, so the
                                    // "!" overlays the icon's corner.
                                    Badge(
                                        modifier = Modifier
                                            .align(Alignment.TopEnd)
                                            .padding(all = 4.dp),
                                        containerColor = MaterialTheme.colorScheme.error.alpha(0f),
                                        contentColor = MaterialTheme.colorScheme.onError
                                    ) {
                                        Text(
                                            text = "!",
                                        )
                                    }
                                }
                            },
                            modifier = Modifier.size(54.dp),
                        ) {
                            // The icon's accessibility description is the same text the expanded
                            // view shows below it.
                            Icon(
                                imageVector = MelbeTraIcons.LandToWave,
                                contentDescription = stringResource(R.string.app_offline_description),
                                modifier = Modifier.align(Alignment.Center),
                            )
                        }

                        // The title appears only when expanded, on the same row as the icon.
                        if (expanded) {
                            Text(
                                text = stringResource(R.string.app_offline),
                                color = MaterialTheme.colorScheme.onError,
                                style = MaterialTheme.typography.titleMedium,
                            )
                        }
                    }

                    // The description takes its own line under the row, inset 16dp on the sides
                    // and bottom to fit the rounded corners.
                    if (expanded) {
                        Text(
                            modifier = Modifier.padding(
                                start = 16.dp,
                                end = 16.dp,
                                bottom = 16.dp,
                            ),
                            text = stringResource(R.string.app_offline_description),
                            color = MaterialTheme.colorScheme.onError,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }

        }
    }
}
