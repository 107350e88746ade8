/*
 * Reports a water-location tap to analytics. It first logs a screen named after the location's
 * fclass, or a fixed name when fclass is empty, then logs a map click built from the selection.
 */
package no.melbetra.app.ui.compose.map.components

import no.melbetra.app.data.models.WaterLocation
import no.melbetra.app.ui.compose.map.SelectedWaterLocation
import no.melbetra.app.utils.analytics.MapClickEvent
import no.melbetra.app.utils.analytics.TrackUtils

suspend fun trackWaterLocationSelection(
    location: WaterLocation,
    selectedWaterLocation: SelectedWaterLocation,
) {
    TrackUtils.trackScreen(
        location.fclass.ifEmpty { "water_location" },
        "MapFragment",
    )
    TrackUtils.registerMapClick(MapClickEvent.fromSelectedWaterLocation(selectedWaterLocation))
}
