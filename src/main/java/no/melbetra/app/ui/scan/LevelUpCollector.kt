/*
 * Turns gamification state updates into a one-at-a-time level-up dialog by picking a pending level
 * only when a user id is present and no dialog or level is already showing.
 */
package no.melbetra.app.ui.scan

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.LevelProgress
import no.melbetra.app.ui.compose.components.gamification.GamificationState

internal class LevelUpCollector(
    private val showLevelDialog: MutableState<Boolean>,
    private val newLevel: MutableState<LevelProgress?>
) : FlowCollector<GamificationState> {
    override suspend fun emit(action: GamificationState) {
        // Both states must be cleared elsewhere before another level can be offered.
        if (
            action.userId != null &&
            !showLevelDialog.value &&
            newLevel.value == null
        ) {
            // Show the first achieved level that has not been marked completed yet
            action.achievedLevels.firstOrNull { it.completed == false }?.let { level ->
                newLevel.value = level
                showLevelDialog.value = true
            }
        }
    }
}
