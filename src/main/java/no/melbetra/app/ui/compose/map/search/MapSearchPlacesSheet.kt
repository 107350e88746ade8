/*
 * Puts the place search screen in a bottom sheet and moves the sheet in response to the screen's
 * callbacks. A chosen place goes to the caller first, and only then is the sheet shown again;
 * closing the screen hides the sheet.
 */
package no.melbetra.app.ui.compose.map.search

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import no.melbetra.app.utils.composable.BottomSheet
import no.melbetra.app.utils.composable.isHalfExpanded

/**
 * Bottom sheet hosting the place search screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapSearchPlacesSheet(
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onPlaceSelected: (SearchResultItem) -> Unit,
) {
    // Showing and hiding the sheet are suspending animations, so they are launched in this scope,
    // which is tied to the composition.
    val scope = rememberCoroutineScope()

    BottomSheet(sheetState = sheetState) {
        MapboxPlacesSearchScreen(
            onPlaceSelected = { item ->
                onPlaceSelected(item)
                // Show the sheet again unless it is half expanded
                if (!sheetState.isHalfExpanded()) scope.launch { sheetState.show() }
            },
            onClose = {
                scope.launch { sheetState.hide() }
            }
        )
    }
}
