/*
 * Shows the location search screen inside a bottom sheet tied to the given sheetState and passes
 * the selection, query and view model through to it; closing the search hides the sheet.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import kotlinx.coroutines.launch
import no.melbetra.app.data.models.Location
import no.melbetra.app.ui.compose.components.search.LocationSearchScreen
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.utils.composable.BottomSheet

@Composable
fun PickLocationBottomSheet(
    selectedLocation: Location? = null,
    sheetState: SheetState,
    locationSearchViewModel: LocationSearchViewModel = hiltViewModel(),
    searchQuery: String = "",
    onLocationSelected: (Location) -> Unit
) {
    // SheetState.hide is a suspend function, so the close callback needs a scope tied to this
    // composition to launch it.
    val scope = rememberCoroutineScope()
    BottomSheet(
        sheetState = sheetState,
    ) {
        // Picking a location does not hide the sheet here, so the caller decides whether to close
        // it.
        LocationSearchScreen(
            selectedLocation = selectedLocation,
            viewModel = locationSearchViewModel,
            searchQuery = searchQuery,
            // Closing the search hides the sheet
            onClose = {
                scope.launch { sheetState.hide() }
            },
            onLocationSelected = onLocationSelected
        )
    }
}
