/*
 * Shows or hides the sheet to match showPicker, suspending while SheetState animates it.
 */
package no.melbetra.app.ui.profile

import androidx.compose.material3.SheetState

private suspend fun ProfileFragment.syncEditSheet(sheetState: SheetState) {
    if (showPicker.value) {
        sheetState.show()
    } else {
        sheetState.hide()
    }
}
