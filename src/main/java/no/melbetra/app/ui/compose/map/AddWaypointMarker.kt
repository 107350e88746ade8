package no.melbetra.app.ui.compose.map

import com.mapbox.maps.MapView
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.models.WaypointData

internal fun addWaypointMarker(
    waypointMarkers: MutableList<MapMarker>,
    data: WaypointData,
    model: MapViewModel,
    mapView: MapView,
    waypoint: Waypoint
) {
    // The key is the hash of the returned data's id, not of the passed waypoint.
    waypointMarkers.add(MapMarker(data.id.hashCode(), Waypoint.fromWaypointData(data)))

    model._mapState.update {
        it.copy(
            waypoint = Waypoint(),
            waypointMarkers = waypointMarkers
        )
    }

    // Centres on the passed waypoint's point, not on the returned data.
    model.centerOnPoint(mapView, waypoint.point, model.getCurrentZoomLevel(8.2))
}
