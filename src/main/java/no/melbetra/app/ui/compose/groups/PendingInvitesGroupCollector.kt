/*
 * Appends each emitted batch of pending-invite groups to the shared display list, then completes
 * the shared future with true.
 */
package no.melbetra.app.ui.compose.groups

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.DisplayGroup

internal class PendingInvitesGroupCollector(
    private val groupsDisplay: MutableList<DisplayGroup>,
    private val groupFuture: CompletableFuture<Boolean>
) : FlowCollector<DataResponseState<List<DisplayGroup?>?>?> {
    override suspend fun emit(value: DataResponseState<List<DisplayGroup?>?>?) {

        // Null entries are dropped, and a null state or null data adds nothing but still completes
        // the future.
        val groupsDisplayPendingInvites = value?.data?.filterNotNull() ?: emptyList()

        groupsDisplay.addAll(groupsDisplayPendingInvites)
        groupFuture.complete(true)
    }
}
