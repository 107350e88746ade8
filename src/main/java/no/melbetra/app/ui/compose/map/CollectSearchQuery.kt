/*
 * Copies every query emitted by the search view model's flow into a Compose state, suspending
 * while collection continues.
 */
package no.melbetra.app.ui.compose.map

import androidx.compose.runtime.MutableState

import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel

suspend fun collectSearchQuery(
    locationSearchViewModel: LocationSearchViewModel,
    searchQuery: MutableState<String>
) {
    locationSearchViewModel.searchQueryFlow.collect { query ->
        searchQuery.value = query
    }
}
