package no.melbetra.app.ui.compose.components.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class SearchQueryCollector(
    private val viewModel: LocationSearchViewModel
) : FlowCollector<String> {

    override suspend fun emit(query: String) {

        if (query.isNotEmpty())
            viewModel.applyFilters(false, "searchQueryFlow")

        // Cancel before relaunching so only the search for the newest query keeps running. An
        // empty query skips the filters but still searches.
        viewModel.currentSearchJob?.cancel()

        viewModel.currentSearchJob = viewModel.viewModelScope.launch {
            viewModel.performSearch(query)
        }

    }

}
