/*
 * Suspends until the sheet has finished animating to hidden.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.material3.SheetState

suspend fun hideWaterLocationSheet(sheetState: SheetState) {
    sheetState.hide()
}
