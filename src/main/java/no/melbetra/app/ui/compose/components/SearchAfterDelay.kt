package no.melbetra.app.ui.compose.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun searchAfterDelay(
    debounceDelay: Long,
    liveSearch: Boolean,
    query: MutableState<String>,
    onSearch: (String) -> Unit,
    previousQuery: MutableState<String>
) {
    delay(debounceDelay)

    // Search live while typing, and once more when the query has just been cleared
    if ((liveSearch && query.value.isNotEmpty()) || (query.value.isEmpty() && previousQuery.value.isNotEmpty())) {
        onSearch(query.value)
    }
    // Recorded after the check, so clearing the query fires one empty search, not one per later
    // call.
    previousQuery.value = query.value
}
