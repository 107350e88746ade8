/*
 * Opens the inland-water bottom sheet, then logs a screen view and a map-click event for the
 * selected water.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import no.melbetra.app.ui.compose.map.InlandWater
import no.melbetra.app.utils.analytics.MapClickEvent
import no.melbetra.app.utils.analytics.TrackUtils

@OptIn(ExperimentalMaterial3Api::class)
suspend fun showInlandWaterSheetAndTrack(sheetState: SheetState, selectedWater: MutableState<InlandWater?>) {
    // show() suspends until the sheet has finished showing, so tracking runs only after it opens.
    // If the coroutine is cancelled first, neither event is logged.
    sheetState.show()
    TrackUtils.trackScreen("lake", "MapFragment")
    TrackUtils.registerMapClick(MapClickEvent.fromInlandWater(selectedWater.value))
}
