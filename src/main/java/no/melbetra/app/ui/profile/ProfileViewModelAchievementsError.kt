package no.melbetra.app.ui.profile

import kotlin.Throwable

import no.melbetra.app.data.DataResponseState

/**
 * Handle error while fetching achievements
 *
 * @param e Exception
 */
internal suspend fun ProfileViewModel.achievementsError(e: Throwable) {
    // A null exception message is stored as the text "null".
    _achievementState.value = DataResponseState.error(e.message.toString())
}
