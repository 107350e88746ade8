package no.melbetra.app.ui.compose.groups

import no.melbetra.app.utils.log.LogUtils

/**
 * Helper function to handle errors from getUsersPendingInvitesAndRequests repository call.
 */
internal fun GroupViewModel.handlePendingInvitesAndRequestsError(exception: Throwable?) {
    LogUtils.LOGD(GroupViewModel.TAG, "Error getUsersPendingInvitesAndRequests: " + exception?.message)
    // Shows a fixed message; the exception text goes only to the log.
    setToastMessage("Unable to get user pending invites and requests")
}
