/*
 * Renders the search result row at one index: it takes that result from items, reads the debug
 * flag through readDebugMode, and passes both, with showMapNavigationIcon, to
 * LocationSearchResultRow, whose onLoadMoreClicked gets a selection callback bound to that result.
 */
package no.melbetra.app.ui.compose.components.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.LocationSearchResult

internal class LocationSearchScreenInnerItemContent(
    private val items: List<LocationSearchResult>,
    private val showMapNavigationIcon: Boolean,
    private val onLocationSelected: (Location) -> Unit,
    private val viewModel: LocationSearchViewModel,
    private val onClose: () -> Unit,
    private val isDebugMode: MutableState<Boolean>,
    private val hasGainedFocus: MutableState<Boolean>
): @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Holds the single result at index, shadowing the list property; an index outside items
        // throws.
        val items = items[index]
        val showMapNavigationIcon = showMapNavigationIcon
        val isDebugMode = readDebugMode(isDebugMode)
        LocationSearchResultRow(
            item = items,
            showMapNavigationIcon = showMapNavigationIcon,
            showDebugValues = isDebugMode,
            onLoadMoreClicked = remember(onLocationSelected, viewModel, onClose, items) {
                // Remembered, so it is rebuilt only when one of the four keys changes, not on
                // every recomposition.
                LocationSearchScreenInnerResultSelected(items, onLocationSelected, viewModel, onClose, hasGainedFocus)
            }
        )
    }
}
