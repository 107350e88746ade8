package no.melbetra.app.ui.profile

import kotlin.Throwable

import no.melbetra.app.data.DataResponseState
import no.melbetra.app.utils.log.LogUtils

/**
 * Handle error while fetching user contests
 *
 * @param e Exception
 */
internal suspend fun ProfileViewModel.userContestsError(e: Throwable) {
    LogUtils.LOGD(ProfileViewModel.TAG, "error fetching user posts: ${e.message}")
    // A null exception message is stored as the text "null".
    _contestsState.value = DataResponseState.error(e.message.toString())
}
