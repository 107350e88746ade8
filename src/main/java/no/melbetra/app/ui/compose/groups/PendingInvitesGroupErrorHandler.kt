/*
 * Logs a failed pending-invite group fetch, shows its message as a toast and completes the shared
 * future with false.
 */
package no.melbetra.app.ui.compose.groups

import java.util.concurrent.CompletableFuture
import no.melbetra.app.utils.log.LogUtils

internal fun GroupViewModel.handlePendingInviteGroupsError(e: Throwable, groupFuture: CompletableFuture<Boolean>) {
    LogUtils.LOGD(GroupViewModel.TAG, "Error getUsersPendingInvitesAndRequests: ${e.message}")
    setToastMessage(e.message)
    groupFuture.complete(false)
}
