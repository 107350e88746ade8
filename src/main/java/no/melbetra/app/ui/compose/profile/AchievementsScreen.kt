/*
 * Shows a user's gamification levels in a three-column grid split into a completed section and an
 * upcoming section, and opens a detail dialog for whichever card is tapped. AchievementsScreen
 * asks the view model to observe the signed-in user's catch levels, copies each value from its
 * gamificationState flow into local state, and draws nothing until the first value arrives. Each
 * cell is an AchievementItem, which reports taps through onSelected. The screen keeps the tapped
 * level in selectedLevel, and a dialog's dismiss callback clears it again to close the dialog.
 */
package no.melbetra.app.ui.compose.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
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
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import no.melbetra.app.R
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.LevelProgress
import no.melbetra.app.model.LEVELS
import no.melbetra.app.ui.compose.components.DynamicImage
import no.melbetra.app.ui.compose.components.gamification.GamificationState
import no.melbetra.app.ui.compose.components.gamification.GamificationViewModel
import no.melbetra.app.ui.compose.scan.BadgeMessageDialog
import no.melbetra.app.ui.compose.scan.LevelSummaryDialog
import no.melbetra.app.utils.exts.toFormattedString

@Composable
fun AchievementsScreen(gamificationViewModel: GamificationViewModel) {

    // Holds the latest collected GamificationState; null means no value has been collected yet.
    val state = remember { mutableStateOf<GamificationState?>(null) }
    // Drives the dialog at the end of the screen: a non-null value shows it and null hides it.
    var selectedLevel by remember { mutableStateOf<LevelProgress?>(null) }

    val currentUser = firebaseAuth.currentUser
    // The uid is null when no user is signed in and is passed through unchanged. Keyed on the uid,
    // so the observation starts once per user and not on each recomposition.
    LaunchedEffect(currentUser?.uid) {
        gamificationViewModel.observeUserCatchLevels(currentUser?.uid)
    }
    // Keyed on the flow object, so collection restarts only if the view model exposes a different
    // flow. Leaving composition cancels the effect, which also stops the collect.
    LaunchedEffect(gamificationViewModel.gamificationState) {
        gamificationViewModel.gamificationState.collect { s ->
            state.value = s
        }
    }

    // Until the first state arrives the screen emits nothing at all, neither the grid nor a
    // dialog.
    if (state.value == null) {
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            state.value?.completedLevels?.let { completedLevels ->
                if (completedLevels.isNotEmpty()) {
                    // The section header spans all 3 columns and is added only when the section
                    // has entries. Calling items on an empty list adds no cells, so an empty
                    // section leaves nothing in the grid.
                    item(
                        span = { GridItemSpan(3) }
                    ) {
                        Text(
                            text = stringResource(R.string.completed),
                            style = MaterialTheme.typography.headlineMedium,
                            modifier = Modifier
                                .padding(top = 16.dp)
                        )
                    }

                }
                // Completed levels never show a progress bar, and tapping one stores it as
                // selectedLevel.
                items(completedLevels) { level ->
                    AchievementItem(level = level, showProgress = false) {
                        selectedLevel = it
                    }
                }
            }

            state.value?.nextLevels?.let { nextLevels ->
                if (nextLevels.isNotEmpty()) {
                    item(
                        span = { GridItemSpan(3) }
                    ) {
                        Text(
                            text = stringResource(R.string.next),
                            style = MaterialTheme.typography.headlineMedium,
                            modifier = Modifier
                                .padding(top = 16.dp)
                        )
                    }
                }
                // A bar shows only when some progress exists, so a level at 0 points shows just
                // its image, title and any date.
                items(nextLevels) { level ->
                    AchievementItem(level = level, showProgress = level.progress > 0) {
                        selectedLevel = it
                    }
                }
            }
        }
    }

    // The CITIZEN_SCIENTIST level opens BadgeMessageDialog and every other level opens
    // LevelSummaryDialog. Both dismiss callbacks set selectedLevel back to null, and the next
    // recomposition then drops the dialog.
    selectedLevel?.let {
        if (it.levelRes == LEVELS.CITIZEN_SCIENTIST) {
            BadgeMessageDialog(it) {
                selectedLevel = null
            }
        } else {
            LevelSummaryDialog(it) {
                selectedLevel = null
            }
        }
    }
}

/**
 * Draws one clickable card for a level, with the image, the title, an optional achieved date and
 * an optional progress bar. Colour resource ids above 0 select that resource, and any other id
 * falls back to a theme colour.
 */
@Composable
fun AchievementItem(
    modifier: Modifier = Modifier,
    level: LevelProgress,
    showProgress: Boolean,
    onSelected: (LevelProgress) -> Unit = {},
) {
    // A level whose levelRes is null emits no card at all.
    level.levelRes?.let { levelRes ->
        val backgroundColor = if (levelRes.bgColorResInt > 0) {
            // An id of 0 or less counts as unset, and the card then uses the theme's
            // surfaceVariant.
            colorResource(levelRes.bgColorResInt)
        } else {
            MaterialTheme.colorScheme.surfaceVariant
        }

        Card(
            colors = CardDefaults.cardColors(
                containerColor = backgroundColor
            ),
            modifier = modifier
                .clickable {
                    // The whole LevelProgress goes back to the caller, which keeps it as the
                    // selected level.
                    onSelected(level)
                }
                .wrapContentHeight(),
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 16.dp)
                    .align(Alignment.CenterHorizontally),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // The image is fixed at 80dp high. ContentScale.Inside shrinks larger images to
                // fit but never enlarges smaller ones.
                DynamicImage(
                    modifier = Modifier
                        .height(80.dp)
                        .clip(shape = RoundedCornerShape(20.dp)),
                    level.image,
                    stringResource(id = R.string.catch_details),
                    contentScale = ContentScale.Inside
                )
                // The title uses the same rule: a positive fgColorResInt gives the resource
                // colour, and anything else gives onSurface.
                val color = if (levelRes.fgColorResInt > 0) {
                    colorResource(levelRes.fgColorResInt)
                } else {
                    MaterialTheme.colorScheme.onSurface
                }
                Text(
                    text = level.levelTitle,
                    color = color,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier
                        .padding(top = 4.dp)
                )

                // The date line appears only for levels that have an achievedDate, formatted with
                // toFormattedString.
                level.achievedDate?.let { achieved ->
                    val colorDate = if (levelRes.fgColorResInt > 0) {
                        colorResource(levelRes.fgColorResInt)
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    }

                    Text(
                        text = achieved.toFormattedString(),
                        color = colorDate,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // The caller decides whether the bar shows, so this composable does not check the
                // progress value itself.
                if (showProgress) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {

                        // The bar has square caps, and clipping this box to a 10dp rounded shape
                        // rounds its visible ends.
                        Box(
                            modifier = Modifier
                                .clip(
                                    shape = RoundedCornerShape(10.dp)
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Worked case: progress 30 against level.level.points 120 gives 0.25,
                            // which fills a quarter of the 148dp bar. The flat stroke cap, the
                            // empty stop indicator and the zero gap make the filled part one plain
                            // strip over the surfaceVariant track.
                            LinearProgressIndicator(
                                // Fraction of the level's points reached so far
                                progress = {
                                    (level.progress.toFloat() / level.level.points)
                                },
                                modifier = Modifier
                                    .width(148.dp)
                                    .height(8.dp),
                                color = colorResource(id = levelRes.progressColorResInt),
                                trackColor = MaterialTheme.colorScheme.surfaceVariant,
                                strokeCap = StrokeCap.Butt,
                                drawStopIndicator = {},
                                gapSize = 0.dp
                            )
                        }
                    }
                }
            }
        }
    }
}
