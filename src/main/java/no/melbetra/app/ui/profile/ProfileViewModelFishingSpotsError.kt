package no.melbetra.app.ui.profile

import kotlin.Throwable

import no.melbetra.app.data.DataResponseState
import no.melbetra.app.utils.log.LogUtils

/**
 * Handle error while fetching fishing spots
 *
 * @param e Exception
 */
internal suspend fun ProfileViewModel.fishingSpotsError(e: Throwable) {
    LogUtils.LOGD(ProfileViewModel.TAG, "error fetching catches: ${e.message}")
    // A null exception message is stored as the text "null".
    _spotState.value = DataResponseState.error(e.message.toString())
}
