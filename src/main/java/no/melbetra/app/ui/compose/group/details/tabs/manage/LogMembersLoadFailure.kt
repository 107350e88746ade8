/*
 * Logs a failed members load with the group id and the error message.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import no.melbetra.app.utils.log.LogUtils

private fun logMembersLoadFailure(groupId: String, e: Throwable) {
    LogUtils.LOGD(ManageGroupViewModel.TAG, "Failed to get members for group $groupId, ${e.message}")
}
