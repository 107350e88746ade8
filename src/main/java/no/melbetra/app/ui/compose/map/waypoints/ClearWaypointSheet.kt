/*
 * Resets the waypoint sheet: the waypoint is cleared, its marker goes to clearMapMarker and the
 * held reference is nulled, the view model gets a fresh Waypoint for both updateWaypoint and
 * restoreAnnotations, and finally selectType runs with all the sheet's state holders and the
 * currently selected type.
 */
package no.melbetra.app.ui.compose.map.waypoints

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.mapbox.maps.plugin.annotation.generated.PointAnnotation

import kotlin.enums.EnumEntries

import no.melbetra.app.ui.compose.map.MapViewModel
import no.melbetra.app.ui.compose.map.Waypoint
import no.melbetra.app.ui.compose.map.WaypointType

internal fun clearWaypointSheet(
    waypoint: Waypoint,
    viewModel: MapViewModel,
    annotationPoint: MutableState<PointAnnotation?>,
    selectedWaypointType: MutableState<WaypointType>,
    focusManager: FocusManager,
    increment: MutableIntState,
    typeList: MutableState<EnumEntries<WaypointType>>,
    list: MutableState<List<WaypointType>>,
    waypointName: MutableState<String>,
    isSheetVisible: MutableState<Boolean>
) {
    waypoint.clear()
    viewModel.clearMapMarker(annotationPoint.value)
    annotationPoint.value = null
    viewModel.updateWaypoint(Waypoint(), "Sheet visible false")
    viewModel.restoreAnnotations(Waypoint())
    // selectType receives the cleared waypoint object rather than a fresh one, plus the current
    // value of selectedWaypointType.
    selectType(
        focusManager,
        selectedWaypointType,
        increment,
        typeList,
        list,
        waypoint,
        viewModel,
        annotationPoint,
        waypointName,
        isSheetVisible,
        selectedWaypointType.value
    )
}
