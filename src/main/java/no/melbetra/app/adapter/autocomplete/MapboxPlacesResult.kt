/*
 * Sealed set of place-search actions, so a when over them can be exhaustive: data-free start, end
 * and error markers plus suggestion-list and single-result payloads.
 */
package no.melbetra.app.adapter.autocomplete

import com.mapbox.search.result.SearchResult
import com.mapbox.search.result.SearchSuggestion
import no.melbetra.app.data.Action

sealed class MapboxPlacesResult : Action() {
    data class SelectedSuggestionResult(var result: SearchResult) : MapboxPlacesResult()
    object StateSearchingEnd : MapboxPlacesResult()
    object StateSearchingError : MapboxPlacesResult()
    object StateSearchingStart : MapboxPlacesResult()
    data class SuggestionsResult(var list: List<SearchSuggestion>) : MapboxPlacesResult()
}
