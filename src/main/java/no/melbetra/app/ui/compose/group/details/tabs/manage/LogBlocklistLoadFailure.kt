/*
 * Logs a failed blocked-users load under the view model's tag, naming the group by its id and
 * adding the error message.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import no.melbetra.app.data.models.Group
import no.melbetra.app.utils.log.LogUtils

private fun logBlocklistLoadFailure(group: Group, e: Throwable) {
    LogUtils.LOGD(ManageGroupViewModel.TAG, "Failed to get blocked users for group ${group.id}, ${e.message}")
}
