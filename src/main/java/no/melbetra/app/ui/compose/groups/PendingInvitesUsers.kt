/*
 * Loads display users for pending-invite sender ids not yet in the sender list, in sequential
 * batches, appending the results and reporting the outcome through the shared future.
 */
package no.melbetra.app.ui.compose.groups

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.flow.catch
import no.melbetra.app.data.models.DisplayUser

internal suspend fun GroupViewModel.loadPendingInviteUsers(
    senderIds: List<String?>,
    sendersUserDisplay: MutableList<DisplayUser>,
    senderFuture: CompletableFuture<Boolean>
) {
    // When no new ids remain, nothing is fetched and this call leaves the future uncompleted.
    val senderIdsUniqueFiltered = senderIds.filter { senderId ->
        sendersUserDisplay.find { dUser -> dUser.id == senderId } == null
    }
    // Users are requested in batches of at most 10 ids
    senderIdsUniqueFiltered.windowed(10, 10, true).forEach {
        userDataSource.getUsersById(it.filterNotNull())
            .catch { e ->
                handlePendingInvitesError(e)
                // Has no effect if an earlier batch already completed the future.
                senderFuture.complete(false)
            }
            .collect(PendingInvitesUserCollector(sendersUserDisplay, senderFuture))
    }
}
