package no.melbetra.app.ui.compose.map

import androidx.compose.material3.SheetState

import no.melbetra.app.utils.analytics.TrackUtils

/**
 * Coroutine side effect.
 * Shows the map options sheet and tracks the screen.
 */
internal suspend fun mapOptionsSheetEffect(
    layerSheetState: SheetState
) {
    // Tracking follows show(), so it happens only once the options sheet has finished appearing.
    layerSheetState.show()
    TrackUtils.trackScreen("map_options", "MapFragment")
}
