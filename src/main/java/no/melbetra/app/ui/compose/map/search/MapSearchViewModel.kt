/*
 * Keeps the map search screen's state: the query text, the list of suggestions shown and the
 * selected place, which is exposed as a StateFlow. searchPlaces sends a query to a provider. For
 * Mapbox it asks the search engine for suggestions and turns each one into a SearchResultItem.
 * onSelectedItem resolves a chosen Mapbox suggestion through the engine and publishes the item,
 * now with coordinates, to state. Searches and clearing share a generation counter, so replies
 * that arrive after a newer search or a clear are dropped.
 */
package no.melbetra.app.ui.compose.map.search

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.mapbox.search.ResponseInfo
import com.mapbox.search.SearchOptions
import com.mapbox.search.SearchSelectionCallback
import com.mapbox.search.SearchSuggestionsCallback
import com.mapbox.search.result.SearchResult
import com.mapbox.search.result.SearchSuggestion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import no.melbetra.app.application.mapboxSearchEngine

class MapSearchViewModel : ViewModel() {
    /**
     * Starts as the empty item with no coordinates, and clearSelected puts it back; only a Mapbox
     * selection result stores a located item here.
     */
    private val _state = MutableStateFlow(SearchResultItem.empty())
    val state: StateFlow<SearchResultItem> = _state.asStateFlow()

    /**
     * Compose state, so the text field recomposes when it changes; outside code changes it only
     * through updateSearchQuery and clearSearchResults.
     */
    var searchQuery by mutableStateOf(TextFieldValue(""))
        private set
    var searchResultItems by mutableStateOf(emptyList<SearchResultItem>())
        private set

    // Incremented per search and on clear; only the latest search may update the list.
    private var searchGeneration = 0

    fun updateSearchQuery(newQuery: TextFieldValue) {
        searchQuery = newQuery
    }

    fun clearSelected() {
        _state.value = (SearchResultItem.empty())
    }

    fun clearSearchResults() {
        searchQuery = TextFieldValue("")
        // A reply still in flight now finds a mismatch and returns, so it cannot refill the list
        // after a clear. Example: search 3 is pending, the clear sets 4, and its callback compares
        // 3 with 4 and stops.
        searchGeneration++
        searchResultItems = emptyList()
    }

    /**
     * The coroutine only starts the request, because the Mapbox search reports back through
     * callbacks and not by suspending.
     */
    fun searchPlaces(query: String, providerType: SearchProviderType = SearchProviderType.MAPBOX) {
        viewModelScope.launch {
            when (providerType) {
                SearchProviderType.MAPBOX -> searchMapboxPlaces(query)
                SearchProviderType.DEFAULT -> searchDefaultPlaces(query)
            }
        }
    }

    // The default provider has no search yet, so this does nothing.
    private fun searchDefaultPlaces(query: String) {

    }

    private fun searchMapboxPlaces(query: String) {
        // Pre-increment, so the captured value equals the new counter. Example: the counter is 2,
        // so this search holds 3; a later search raises it to 4 and this one's replies are
        // ignored.
        val generation = ++searchGeneration
        // Caps the suggestion list at ten entries.
        mapboxSearchEngine.search(query, SearchOptions(limit = 10), callback = object : SearchSuggestionsCallback {
            override fun onSuggestions(suggestions: List<SearchSuggestion>, responseInfo: ResponseInfo) {
                if (generation != searchGeneration) return
                searchResultItems = suggestions.map { SearchResultItem.fromSearchSuggestion(it) }
            }

            override fun onError(e: Exception) {
                if (generation != searchGeneration) return
                // Empties the list so the results of an earlier query do not stay on screen as if
                // they matched this one.
                searchResultItems = emptyList()
            }
        })
    }

    fun onSelectedItem(searchResultItem: SearchResultItem) {
        viewModelScope.launch {
            when (searchResultItem.providerType) {

                SearchProviderType.MAPBOX -> {
                    // Mapbox items keep the engine's own suggestion in source, set by
                    // fromSearchSuggestion, and the engine needs that object to resolve a place.
                    val source: SearchSuggestion = searchResultItem.source as SearchSuggestion
                    mapboxSearchEngine.select(source, object : SearchSelectionCallback {
                        override fun onSuggestions(suggestions: List<SearchSuggestion>, responseInfo: ResponseInfo) {
                        }

                        override fun onResult(suggestion: SearchSuggestion, result: SearchResult, responseInfo: ResponseInfo) {
                            // The copy keeps id, title and description and adds the result's
                            // coordinates; state holds only the latest resolved selection.
                            _state.value = (searchResultItem.copy(latLng = LatLng(result.coordinate.latitude(), result.coordinate.longitude())))
                        }

                        override fun onResults(suggestion: SearchSuggestion, results: List<SearchResult>, responseInfo: ResponseInfo) {
                        }

                        override fun onError(e: Exception) {
                        }
                    })
                }

                SearchProviderType.DEFAULT -> {

                }
            }
        }
    }
}
