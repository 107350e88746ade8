/*
 * Logs a failed pending-request fetch, shows a fixed toast instead of the error text, and
 * completes the given future with false.
 */
package no.melbetra.app.ui.compose.groups

import java.util.concurrent.CompletableFuture
import no.melbetra.app.utils.log.LogUtils

internal fun GroupViewModel.handlePendingRequestsError(e: Throwable, future: CompletableFuture<Boolean>) {
    LogUtils.LOGD(GroupViewModel.TAG, "Error getUsersPendingInvitesAndRequests: ${e.message}")
    setToastMessage("Unable to get group requests")
    future.complete(false)
}
