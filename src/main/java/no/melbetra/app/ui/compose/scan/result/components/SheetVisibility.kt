package no.melbetra.app.ui.compose.scan.result.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Shows or hides the bottom sheet based on the state.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun showOrHideSheet(
    show: Boolean,
    sheetState: SheetState,
) {
    // Both calls suspend until the sheet animation finishes, and stop early if the coroutine is
    // cancelled.
    if (show) {
        sheetState.show()
    } else {
        sheetState.hide()
    }
}
