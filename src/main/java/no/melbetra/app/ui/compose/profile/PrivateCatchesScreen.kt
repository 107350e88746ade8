/*
 * Shows the user's catches as a sortable list, with an optional citizen-scientist level card and
 * badge dialog, and opens catch details on tap. PrivateCatchesScreen reads list state and unit
 * preferences from PickCatchViewModel, asks it to fetch once, and sends sort choices back to it.
 * GamificationViewModel's state decides whether the level card appears. Once levels are loaded,
 * the screen either starts observing the user's catch levels or, if the badge is missing, creates
 * the card. A second effect then keeps the card's progress current until the badge is earned.
 * handleCatchOnClick hands the catch's document path to the detail destination.
 */
package no.melbetra.app.ui.compose.profile

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.LevelProgress
import no.melbetra.app.data.models.Catch
import no.melbetra.app.model.LEVELS
import no.melbetra.app.ui.compose.components.SortListButtonWithBottomSheet
import no.melbetra.app.ui.compose.components.CatchCard
import no.melbetra.app.ui.compose.components.catches.PickCatchViewModel
import no.melbetra.app.ui.compose.components.catches.SortOption
import no.melbetra.app.ui.compose.components.gamification.GamificationViewModel
import no.melbetra.app.ui.compose.components.gamification.LevelCard
import no.melbetra.app.ui.compose.scan.BadgeMessageDialog
import no.melbetra.app.utils.log.LogUtils

@Composable
fun PrivateCatchesScreen(
    navController: NavController, viewModel: PickCatchViewModel = hiltViewModel()
) {
    val unitPrefs by viewModel.unitPrefs.collectAsStateWithLifecycle()
    val catchesState = viewModel.pickCatchState.collectAsStateWithLifecycle()
    val gamificationViewModel = hiltViewModel<GamificationViewModel>()
    val gamificationState = gamificationViewModel.gamificationState
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    var selectedCatch by remember { mutableStateOf<Catch?>(null) }
    var citizenScientistCard by remember { mutableStateOf<LevelProgress?>(null) }
    var showBadgeDialog by remember { mutableStateOf(false) }
    var sortOptionMenuExpanded by remember { mutableStateOf(false) }

    // Keyed on the view model instance, so the fetch starts once for that instance rather than on
    // every recomposition.
    LaunchedEffect(viewModel) {
        scope.launch {
            viewModel.fetchCatches()
        }
    }

    // Keyed on the flag itself, so the toast appears when failedFetch changes to true and is not
    // repeated while it stays true.
    LaunchedEffect(catchesState.value.failedFetch) {
        if (catchesState.value.failedFetch) {
            Toast.makeText(context, "Failed to fetch catches", Toast.LENGTH_SHORT).show()
        }
    }

    // Acts only while no card exists and levels are loaded. A first state with null
    // userCatchLevels starts observation, and a later emission that carries levels reaches the
    // badge check. If the user already has the badge, the card stays null.
    LaunchedEffect(gamificationState) {
        gamificationState.collect { state ->
            if (citizenScientistCard == null && state.allLevels.isNotEmpty()) {
                if (state.userCatchLevels == null) {
                    gamificationViewModel.observeUserCatchLevels(
                        firebaseAuth.currentUser?.uid
                    )
                } else if (!state.userCatchLevels.hasBadge(
                        "00",
                        LEVELS.CITIZEN_SCIENTIST.title
                    )
                ) {
                    // Once this value is non-null, the boolean key of the next effect flips, which
                    // starts the progress sync.
                    citizenScientistCard = gamificationViewModel.getLevel(
                        "00",
                        LEVELS.CITIZEN_SCIENTIST.title
                    )
                }
            }
        }
    }

    // Keyed on a boolean so progress updates inside the collector do not restart the effect. Only
    // the card appearing or disappearing restarts it, and a restart with a null card does nothing.
    LaunchedEffect(citizenScientistCard != null) {
        citizenScientistCard?.let { levelProgress ->
            // Keep the card's progress in sync with the user's catch levels until the badge is earned.
            gamificationViewModel.observeUserCatchLevels(firebaseAuth.currentUser?.uid)
            // mapNotNull skips states before levels arrive, and distinctUntilChanged ignores
            // repeated identical level data.
            gamificationViewModel.gamificationState
                .mapNotNull { it.userCatchLevels }
                .distinctUntilChanged()
                .collect { userCatchLevels ->
                    citizenScientistCard =
                        if (!userCatchLevels.hasBadge("00", LEVELS.CITIZEN_SCIENTIST.title)) {
                            // Progress is capped at the level's points. With 10 points and
                            // catches_count 13, progress is 10 and completed is true. With
                            // catches_count 4, progress is 4 and completed is false.
                            levelProgress.copy(
                                progress = userCatchLevels.catches_count.coerceAtMost(
                                    levelProgress.level.points
                                ),
                                completed = userCatchLevels.catches_count >= levelProgress.level.points
                            )
                        } else {
                            // Once the badge is earned, the card is removed. The effect key then
                            // flips, which cancels this collection.
                            null
                        }
                }
        }
    }

    // This list order is the order in which the options appear in the sort sheet.
    val sortOptions = listOf(SortOption.LATEST, SortOption.WEIGHT, SortOption.LENGTH)

    // The list branch and the empty-text branch below are mutually exclusive, so the sort button
    // and level card appear only when there are catches.
    if (catchesState.value.catchList.isNotEmpty()) {
        LazyColumn {
            item {
                Surface(tonalElevation = 2.dp, shadowElevation = 2.dp) {
                    // The initial option comes from state, so the sheet opens on the current sort.
                    // A new choice is forwarded to setSortOption.
                    SortListButtonWithBottomSheet(
                        sortOptions = sortOptions,
                        sheetTitle = stringResource(id = R.string.sort_catches),
                        showSheet = sortOptionMenuExpanded,
                        initialSelectedOption = catchesState.value.currentSortOption
                    ) { sortOption ->
                        LogUtils.LOGD("Filtering", "New sort criteria selected: $sortOption")
                        viewModel.setSortOption(sortOption)
                    }
                }
            }

            // The level card sits between the sort bar and the catches, and only while it is
            // non-null.
            citizenScientistCard?.let { citizenScientistCard ->
                item {
                    LevelCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp),
                        level = citizenScientistCard,
                        onClick = {
                            showBadgeDialog = true
                        }
                    )
                }
            }

            val list = catchesState.value.catchList
            items(list.size) { index ->
                val catch = list[index]
                val isSelected = selectedCatch?.id == catch.id
                CatchCard(
                    isSelected = isSelected,
                    catch = catch,
                    prefs = unitPrefs,
                    onClick = {
                        handleCatchOnClick(navController, catch)
                    }
                )
                // A divider follows every card, including the last one.
                HorizontalDivider(thickness = 1.dp, color = colorResource(id = R.color.black))
            }
        }
    }

    if (catchesState.value.catchList.isEmpty()) {
        Text(
            text = stringResource(id = R.string.pick_catch_sheet_no_catch),
            modifier = Modifier.padding(16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    // The dialog needs both a card and the flag. If the card is cleared while the dialog is open,
    // the dialog disappears even though the flag stays true.
    citizenScientistCard?.let { badgeProgress ->
        if (showBadgeDialog) {
            BadgeMessageDialog(
                levelProgress = badgeProgress,
                onDismiss = {
                    showBadgeDialog = false
                }
            )
        }
    }
}

/**
 * The destination receives the catch only as the "documentPath" bundle key, so it must read that
 * exact key.
 */
private fun handleCatchOnClick(navController: NavController, catch: Catch) {
    navController.navigate(
        R.id.action_to_catch_details,
        bundleOf(
            "documentPath" to catch.documentPath
        )
    )
}
