/*
 * Rebuilds a waypoint's map pin in order: the view model gets a copy with updateAnnotation false,
 * the current marker goes to removeMapMarker and the held reference is nulled, then updateMapPin
 * runs with the original waypoint, not the copy.
 */
package no.melbetra.app.ui.compose.map.waypoints

import androidx.compose.runtime.MutableState

import com.mapbox.maps.plugin.annotation.generated.PointAnnotation

import no.melbetra.app.ui.compose.map.MapViewModel
import no.melbetra.app.ui.compose.map.Waypoint
import no.melbetra.app.ui.compose.map.WaypointType

internal fun resetWaypointAnnotation(
    viewModel: MapViewModel,
    waypoint: Waypoint,
    annotationPoint: MutableState<PointAnnotation?>,
    selectedWaypointType: MutableState<WaypointType>,
    waypointName: MutableState<String>,
    isSheetVisible: MutableState<Boolean>,
) {
    viewModel.updateWaypoint(waypoint.copy(
        updateAnnotation = false),
        "Sheet updateAnnotation"
    )
    viewModel.removeMapMarker(annotationPoint.value)
    annotationPoint.value = null
    updateMapPin(
        waypoint, viewModel, annotationPoint, selectedWaypointType, waypointName, isSheetVisible
    )
}
