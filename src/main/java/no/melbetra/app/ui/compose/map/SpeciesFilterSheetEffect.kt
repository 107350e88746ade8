package no.melbetra.app.ui.compose.map

import androidx.compose.material3.SheetState

import no.melbetra.app.utils.analytics.TrackUtils

/**
 * Coroutine side effect.
 * Shows the species filter sheet and tracks the screen.
 */
internal suspend fun speciesFilterSheetEffect(
    speciesFilterSheetState: SheetState
) {
    // Suspends until the sheet is shown, and tracking is skipped if the effect is cancelled first.
    speciesFilterSheetState.show()
    TrackUtils.trackScreen("species_filter", "MapFragment")
}
