/*
 * Builds a collector for waypoint fetch results. Only a successful emission is acted on: its
 * waypoints are applied to the map state on the main dispatcher.
 */
package no.melbetra.app.ui.compose.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.WaypointData

fun FetchWaypointsCollector(scope: CoroutineScope, model: MapViewModel) = object :
    FlowCollector<DataResponseState<ArrayList<WaypointData>>?> {
    override suspend fun emit(value: DataResponseState<ArrayList<WaypointData>>?) {
        // Null emissions and emissions with a null status are skipped without touching the map.
        if (value != null) {
            val status = value.status
            if (status != null) {
                when (status) {
                    Status.ERROR -> {
                    }

                    Status.LOADING -> {
                    }

                    Status.SUCCESS -> {
                        // The work is launched in the given scope, so emit returns before the
                        // markers are applied.
                        scope.launch(Dispatchers.Main) {
                            applyFetchedWaypoints(value, model)
                        }
                    }
                }
            }
        }
    }
}
