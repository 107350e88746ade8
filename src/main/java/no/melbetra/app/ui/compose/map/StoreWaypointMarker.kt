package no.melbetra.app.ui.compose.map

import com.mapbox.maps.MapView
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.WaypointData

internal fun storeWaypointMarker(
    waypointMarkers: MutableList<MapMarker>,
    oldMarker: MapMarker,
    waypoint: Waypoint,
    state: DataResponseState<WaypointData>,
    model: MapViewModel,
    mapView: MapView
) {
    waypointMarkers.remove(oldMarker)
    // The new marker's key is the hash of the edited waypoint's id, while its content comes from
    // the stored data.
    waypointMarkers.add(MapMarker(waypoint.id.hashCode(), Waypoint.fromWaypointData(state.data)))

    // Clears the draft waypoint and publishes the same list instance that was just mutated.
    model._mapState.update {
        it.copy(
            waypoint = Waypoint(),
            waypointMarkers = waypointMarkers
        )
    }

    model.centerOnPoint(mapView, waypoint.point, model.getCurrentZoomLevel(8.2))
}
