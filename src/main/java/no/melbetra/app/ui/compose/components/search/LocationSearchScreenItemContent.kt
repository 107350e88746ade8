/*
 * Builds the row for one index of the result list: it picks the result out of items, reads the
 * debug flag through readDebugMode, and hands both, plus showMapNavigationIcon, to
 * LocationSearchResultRow with a selection callback tied to that result.
 */
package no.melbetra.app.ui.compose.components.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.LocationSearchResult

internal class LocationSearchScreenItemContent(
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
        // The local items is one result, not the list, and it shadows the property; an
        // out-of-range index throws here.
        val items = items[index]
        val showMapNavigationIcon = showMapNavigationIcon
        val isDebugMode = readDebugMode(isDebugMode)
        LocationSearchResultRow(
            item = items,
            showMapNavigationIcon = showMapNavigationIcon,
            showDebugValues = isDebugMode,
            onLoadMoreClicked = remember(onLocationSelected, viewModel, onClose, items) {
                // Kept across recompositions and recreated only if onLocationSelected, viewModel,
                // onClose or the result changes.
                LocationSearchScreenResultSelected(items, onLocationSelected, viewModel, onClose, hasGainedFocus)
            }
        )
    }
}
