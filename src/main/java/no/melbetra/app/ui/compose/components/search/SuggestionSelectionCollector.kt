/*
 * Each SearchResult a flow emits is wrapped in a new Location and handed to onLocationSelected,
 * one call per value.
 */
package no.melbetra.app.ui.compose.components.search

import com.mapbox.search.result.SearchResult
import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.models.Location

internal class SuggestionSelectionCollector(private val onLocationSelected: ((Location) -> Unit)) : FlowCollector<SearchResult> {
    override suspend fun emit(value: SearchResult) {
        onLocationSelected(Location(value))
    }
}
