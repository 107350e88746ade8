package no.melbetra.app.ui.compose.map

import androidx.compose.material3.SheetState

import no.melbetra.app.utils.analytics.TrackUtils

/**
 * Coroutine side effect.
 * Shows the waters filter sheet and tracks the screen.
 */
internal suspend fun watersFilterSheetEffect(
    searchFilterSheetState: SheetState
) {
    // show() suspends through the animation, and cancellation before it ends skips tracking.
    searchFilterSheetState.show()
    TrackUtils.trackScreen("waters_filter", "MapFragment")
}
