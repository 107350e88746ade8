/*
 * Suspends until the sheet has finished animating to fully shown.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.material3.SheetState

suspend fun showWaterLocationSheet(sheetState: SheetState) {
    sheetState.show()
}
