/*
 * Logs a pending-invites failure and shows the throwable's message as a toast through the view
 * model.
 */
package no.melbetra.app.ui.compose.groups

import no.melbetra.app.utils.log.LogUtils

internal fun GroupViewModel.handlePendingInvitesError(e: Throwable) {
    LogUtils.LOGD(GroupViewModel.TAG, "Error getUsersPendingInvitesAndRequests: ${e.message}")
    setToastMessage(e.message)
}
