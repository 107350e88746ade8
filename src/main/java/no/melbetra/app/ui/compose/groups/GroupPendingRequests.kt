/*
 * Fetches display data for pending-request groups that are not already in the caller's list.
 * Results are added to that list, and the outcome is signalled through the future. Ids are
 * requested in batches of up to ten, one flow per batch, collected in turn; for example, 23 ids go
 * as 10, 10 and 3.
 */
package no.melbetra.app.ui.compose.groups

import android.util.Log

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

import no.melbetra.app.data.models.DisplayGroup

/**
 * Helper function to load pending requests.
 */
internal suspend fun GroupViewModel.loadPendingRequests(
    groupIds: List<String>,
    groupsDisplay: MutableList<DisplayGroup>,
    future: CompletableFuture<Boolean>
) {
    // Only fetch groups that are not already displayed
    val groupIdsNotInPendingInvites = groupIds.filter { groupId ->
        groupsDisplay.firstOrNull { it.id == groupId } == null
    }

    // Fetch in chunks of at most 10 ids
    groupIdsNotInPendingInvites.windowed(10, 10, true).forEach { groups ->
        groupDataSource.getDisplayGroups(groups.filterNotNull())
            .catch { e ->
                Log.d(GroupViewModel.TAG, "Error getPendingRequests: getDisplayGroups")
                // The error is handled here and not rethrown, so later batches still run; only the
                // first completion of the future counts.
                _state.update { it.copy(isLoading = false) }
                setToastMessage("Unable to get display groups from requests")
                future.complete(false)
            }
            .collect { resultsFromGroupsDisplay ->
                groupsDisplay.addAll(resultsFromGroupsDisplay?.data?.filterNotNull() ?: emptyList())
                // The first emission fixes the result as true; later batches still add to
                // groupsDisplay but cannot change the future.
                future.complete(true)
            }
    }
}
