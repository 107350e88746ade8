/*
 * Loads display groups for pending-invite ids not yet in the display list, in sequential batches,
 * appending the results and reporting the outcome through the shared future.
 */
package no.melbetra.app.ui.compose.groups

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.flow.catch
import no.melbetra.app.data.models.DisplayGroup

internal suspend fun GroupViewModel.loadPendingInviteGroups(
    groupIds: MutableList<String?>,
    groupsDisplay: MutableList<DisplayGroup>,
    groupFuture: CompletableFuture<Boolean>
) {
    // Only ids already in groupsDisplay are skipped, so repeated ids within groupIds stay; if
    // every id is already shown, no batch runs and this call leaves the future uncompleted.
    val groupIdsUniqueFiltered = groupIds.filter { groupId ->
        groupsDisplay.find { group -> group.id == groupId } == null
    }
    // Groups are requested in batches of at most 10 ids
    groupIdsUniqueFiltered.windowed(10, 10, true).forEach {
        // Null ids are dropped before the request, and the future keeps the first batch's outcome
        // because later complete calls have no effect.
        groupDataSource.getDisplayGroups(it.filterNotNull())
            .catch { e ->
                handlePendingInviteGroupsError(e, groupFuture)
            }
            .collect(PendingInvitesGroupCollector(groupsDisplay, groupFuture))
    }
}
