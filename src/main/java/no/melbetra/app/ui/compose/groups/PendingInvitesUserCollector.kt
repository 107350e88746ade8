/*
 * Appends each non-empty batch of sender users to the shared list and completes the shared future
 * with true; an empty or null batch completes it with false.
 */
package no.melbetra.app.ui.compose.groups

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.DisplayUser

internal class PendingInvitesUserCollector(
    private val sendersUserDisplay: MutableList<DisplayUser>,
    private val senderFuture: CompletableFuture<Boolean>
) : FlowCollector<DataResponseState<List<DisplayUser>>> {
    override suspend fun emit(value: DataResponseState<List<DisplayUser>>) {
        // Only the first completion counts, so an empty batch after a filled one leaves the future
        // true.
        if (!value.data.isNullOrEmpty()) {
            sendersUserDisplay.addAll(value.data)
            senderFuture.complete(true)
        } else {
            senderFuture.complete(false)
        }
    }
}
