/*
 * Starts level observation for the current user, whose id may be null, and then suspends while
 * collecting states into LevelUpCollector, which drives the dialog states.
 */
package no.melbetra.app.ui.scan

import androidx.compose.runtime.MutableState
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.LevelProgress

internal suspend fun ScanRegisterFragment.observeGamificationLevels(
    showLevelDialog: MutableState<Boolean>,
    newLevel: MutableState<LevelProgress?>
) {
    gamificationViewModel.observeUserCatchLevels(firebaseAuth.currentUser?.uid)
    gamificationViewModel.gamificationState.collect(LevelUpCollector(showLevelDialog, newLevel))
}
