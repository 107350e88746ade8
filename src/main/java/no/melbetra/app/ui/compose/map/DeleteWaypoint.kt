/*
 * Removes old from markers in place, then publishes that list and a fresh Waypoint into map state.
 */
package no.melbetra.app.ui.compose.map

import kotlinx.coroutines.flow.update

fun deleteWaypoint(
    markers: MutableList<MapMarker>,
    old: MapMarker,
    model: MapViewModel
) {
    markers.remove(old)
    model._mapState.update {
        it.copy(
            waypoint = Waypoint(),
            markers = markers
        )
    }
}
