/*
 * Appends each emitted batch of requested groups to the shared display list and completes the
 * future with true, even when a null state or null data adds nothing.
 */
package no.melbetra.app.ui.compose.groups

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.DisplayGroup

internal class PendingRequestsGroupCollector(
    private val groupsDisplay: MutableList<DisplayGroup>,
    private val future: CompletableFuture<Boolean>
) : FlowCollector<DataResponseState<List<DisplayGroup>>?> {
    override suspend fun emit(value: DataResponseState<List<DisplayGroup>>?) {
        val groupsRequestedDisplay = value?.data ?: emptyList()
        groupsDisplay.addAll(groupsRequestedDisplay)
        future.complete(true)
    }
}
