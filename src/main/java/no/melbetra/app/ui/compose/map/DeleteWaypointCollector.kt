/*
 * Builds a collector for the result of a waypoint delete. On success with non-null data, even
 * `false`, it removes the old marker and refreshes the map on the main dispatcher.
 */
package no.melbetra.app.ui.compose.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status

fun DeleteWaypointCollector(scope: CoroutineScope, markers: MutableList<MapMarker>, old: MapMarker, model: MapViewModel) = object :
    FlowCollector<DataResponseState<Boolean>> {
    override suspend fun emit(value: DataResponseState<Boolean>) {
        // Error and loading states are ignored, so a failed delete leaves the marker list
        // untouched.
        when (value.status) {
            Status.ERROR -> {
            }

            Status.LOADING -> {
            }

            Status.SUCCESS -> {
                value.data?.let {
                    scope.launch(Dispatchers.Main) {
                        removeMarkerAndRefresh(markers, old, model)
                    }
                }
            }
        }
    }
}
