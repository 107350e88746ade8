/*
 * Resets showPicker once the sheet has settled Hidden, so the flag that syncEditSheet follows
 * matches the sheet.
 */
package no.melbetra.app.ui.profile

import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue

private fun ProfileFragment.hidePickerIfSheetHidden(sheetState: SheetState) {
    if (sheetState.currentValue == SheetValue.Hidden && showPicker.value) {
        showPicker.value = false
    }
}
