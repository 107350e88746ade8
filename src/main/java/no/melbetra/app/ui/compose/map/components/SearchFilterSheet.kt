/*
 * Shows the filter screen inside a modal bottom sheet and passes the caller's callbacks straight
 * through to it. By default the sheet skips the half-height stop, and Hilt supplies the search
 * view model. When the sheet content is composed, an effect asks the caller to fetch map features
 * if the sheet is already visible.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import no.melbetra.app.data.models.LocationSearchResult
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.ui.compose.map.search.FiltersScreen
import no.melbetra.app.utils.composable.BottomSheet

/**
 * Bottom sheet that shows the location search filters for the map screen.
 */
@Composable
fun SearchFilterSheet(
    sheetState: SheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true),
    locationSearchViewModel: LocationSearchViewModel = hiltViewModel(),
    onFetchMapFeatures: (Double) -> Unit = {},
    onShowFilteredResult: (() -> Unit)? = null,
    onClose: (Boolean) -> Unit = {},
    onResultSelected: (LocationSearchResult) -> Unit = {},
) {
    BottomSheet(
        sheetState = sheetState,
    ) {
        // Every callback reaches FiltersScreen unchanged, including the same fetch callback that
        // the effect below calls.
        FiltersScreen(
            viewModel = locationSearchViewModel,
            onFetchMapFeatures = onFetchMapFeatures,
            onShowFilteredResult = onShowFilteredResult,
            onClose = onClose,
            onResultSelected = onResultSelected,
        )

        // Refresh the map features whenever the sheet becomes visible
        LaunchedEffect(sheetState) {
            // The effect is keyed on the state object, not on isVisible, so this check runs when
            // the effect enters composition and again only if a different sheetState is passed; if
            // the sheet is not yet visible then, no fetch happens.
            if (sheetState.isVisible) {
                onFetchMapFeatures(0.0)
            }
        }
    }
}
