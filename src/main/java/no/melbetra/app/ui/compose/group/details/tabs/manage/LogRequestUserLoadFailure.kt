/*
 * Logs a failed request-user load, using the same message text as the display-user failure log, so
 * the two logs read the same.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import no.melbetra.app.utils.log.LogUtils

private fun logRequestUserLoadFailure(userId: String, e: Throwable) {
    LogUtils.LOGD(ManageGroupViewModel.TAG, "Failed to get display user $userId, ${e.message}")
}
