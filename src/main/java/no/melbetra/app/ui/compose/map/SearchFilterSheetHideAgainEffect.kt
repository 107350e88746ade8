package no.melbetra.app.ui.compose.map

import androidx.compose.material3.SheetState

/**
 * Coroutine side effect.
 * Hides the search filter sheet.
 */
internal suspend fun searchFilterSheetHideAgainEffect(searchFilterSheetState: SheetState) {
    // Identical to searchFilterSheetHideEffect. This returns only once hiding has finished.
    searchFilterSheetState.hide()
}
