package no.melbetra.app.ui.compose.map

import androidx.compose.material3.SheetState

/**
 * Coroutine side effect.
 * Hides the search filter sheet.
 */
internal suspend fun searchFilterSheetHideEffect(searchFilterSheetState: SheetState) {
    // Suspends until the hide animation finishes or the effect is cancelled.
    searchFilterSheetState.hide()
}
