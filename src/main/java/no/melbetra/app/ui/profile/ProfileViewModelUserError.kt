package no.melbetra.app.ui.profile

import kotlin.Throwable

import no.melbetra.app.data.DataResponseState
import no.melbetra.app.utils.log.LogUtils

/**
 * Handle error while fetching a user
 *
 * @param userId ID of fetching user
 * @param e Exception
 */
internal suspend fun ProfileViewModel.userError(userId: String, e: Throwable) {
    LogUtils.LOGD(ProfileViewModel.TAG, "error fetching user \"$userId\": ${e.message}")
    // tryEmit returns without suspending; a null message is stored as the text "null".
    _userState.tryEmit(DataResponseState.error(e.message.toString()))
}
