/*
 * Refreshes user levels on every Unit emission, reading the gamification state's current value at
 * that moment.
 */
package no.melbetra.app.ui.profile

import kotlinx.coroutines.flow.FlowCollector

class ProfileUserLevelsCollector(
    private val fragment: ProfileFragment,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        val gamificationState =
            fragment.gamificationViewModel.gamificationState.value
        fragment.updateUserLevels(gamificationState)
    }
}
