/*
 * Debounces filtering: after the delay it calls filterItems with the given callbacks and state,
 * but only when live search is on.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun filterItemsAfterDelay(
    debounceDelay: Long,
    liveSearch: Boolean,
    onClear: () -> Unit,
    items: Map<Any?, Any?>,
    onSearch: (String) -> Unit,
    search: MutableState<String>
) {
    delay(debounceDelay)
    if (liveSearch) {
        filterItems(onClear, items, onSearch, search)
    }
}
