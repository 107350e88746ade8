/*
 * Logs a failed group load with the group id and the error message.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import no.melbetra.app.utils.log.LogUtils

private fun logGroupLoadFailure(groupId: String, e: Throwable) {
    LogUtils.LOGD(ManageGroupViewModel.TAG, "Failed to get group $groupId, ${e.message}")
}
