/*
 * Turns a fetched waypoint list into map markers in the shared map state, then re-applies
 * annotations for the selected waypoint.
 */
package no.melbetra.app.ui.compose.map

import kotlinx.coroutines.flow.update
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.WaypointData

internal fun applyFetchedWaypoints(
    response: DataResponseState<ArrayList<WaypointData>>,
    model: MapViewModel
) {
    response.data?.let { list ->
        val markers = list.map { wp ->
            MapMarker(
                wp.id?.hashCode() ?: 0,
                Waypoint.fromWaypointData(wp)
            )
        }.toMutableList()
        model._mapState.update { it.copy(markers = markers) }
    }
    // This runs even when the response has no data, so annotations are restored against the
    // markers already in the state.
    model.restoreAnnotations(model.mapState.value.selectedWaypoint)
}
