/*
 * Holds one search result in a provider-neutral form. The provider's original object is kept in
 * source so the item can be resolved later, and latLng stays null until a selection adds
 * coordinates.
 */
package no.melbetra.app.ui.compose.map.search

import com.google.android.gms.maps.model.LatLng
import com.mapbox.search.result.SearchSuggestion

data class SearchResultItem(
    val id: String,
    val title: String,
    val description: String,
    val providerType: SearchProviderType = SearchProviderType.DEFAULT,
    val source: Any? = null,
    var latLng: LatLng? = null
) {

    companion object {
        fun empty(): SearchResultItem {
            return SearchResultItem(id = "", title = "", description = "", providerType = SearchProviderType.DEFAULT)
        }

        fun fromSearchSuggestion(
            suggestion: SearchSuggestion,
        ): SearchResultItem {
            return SearchResultItem(
                id = suggestion.id,
                source = suggestion,
                title = suggestion.name,
                description = suggestion.address?.formattedAddress() ?: "",
                providerType = SearchProviderType.MAPBOX,
            )
        }

    }

}
