/*
 * Draws one row of a lazy list of location search results: for an index, it takes that result and
 * the filter state's current sort and shows a row whose clicks go to the selection callback.
 */
package no.melbetra.app.ui.compose.map.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import no.melbetra.app.data.models.FilterState
import no.melbetra.app.data.models.LocationSearchResult
import no.melbetra.app.ui.compose.components.search.LocationSearchResultRow

class ItemContent(
    private val items: List<LocationSearchResult>,
    private val filterState: FilterState,
    private val onResultSelected: (LocationSearchResult) -> Unit,
    private val isDebugMode: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Indexes straight into the list, so any index outside 0 until items.size throws.
        val result = items[index]
        val selectedSort = filterState.selectedSort
        
        // Reading isDebugMode.value during composition makes the row recompose when it changes.
        return LocationSearchResultRow(
            result,
            true,
            0,
            true,
            selectedSort,
            isDebugMode.value,
            { onResultSelected(it) }
        )
    }
}
