/*
 * Expands the given sheet and suspends until it is shown; call it from a coroutine.
 */
package no.melbetra.app.ui.compose.contest.create

import androidx.compose.material3.SheetState

internal suspend fun showSheet(sheetState: SheetState) {
    sheetState.show()
}
