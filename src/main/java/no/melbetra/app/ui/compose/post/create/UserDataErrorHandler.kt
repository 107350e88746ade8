/*
 * Logs, through LOGD under the view model's tag, a failure to load a user's data.
 */
package no.melbetra.app.ui.compose.post.create

import no.melbetra.app.utils.log.LogUtils

internal fun handleUserDataError(userId: String, e: Throwable) {
    LogUtils.LOGD(GroupPostCreateViewModel.TAG, "Error getting user $userId data", e)
}
