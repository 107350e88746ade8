/*
 * Logs a failed display-user load with the user id and the error message.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import no.melbetra.app.utils.log.LogUtils

private fun logDisplayUserLoadFailure(userId: String, e: Throwable) {
    LogUtils.LOGD(ManageGroupViewModel.TAG, "Failed to get display user $userId, ${e.message}")
}
