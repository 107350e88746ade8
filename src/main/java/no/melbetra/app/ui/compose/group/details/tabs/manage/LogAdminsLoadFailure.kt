/*
 * Logs a failed admins load for a group under the view model's tag.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import no.melbetra.app.utils.log.LogUtils

private fun logAdminsLoadFailure(groupId: String, e: Throwable) {
    // A null exception message appears as "null" in the text.
    LogUtils.LOGD(ManageGroupViewModel.TAG, "Failed to get admins for group $groupId, ${e.message}")
}
