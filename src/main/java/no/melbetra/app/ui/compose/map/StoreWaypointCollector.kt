package no.melbetra.app.ui.compose.map

import com.mapbox.maps.MapView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.WaypointData

/**
 * Collects the save result for an edited waypoint; only SUCCESS with non-null data updates
 * markers, and loading or error emissions are ignored.
 */
internal class StoreWaypointCollector<T>(
    private val scope: CoroutineScope,
    private val waypointMarkers: MutableList<MapMarker>,
    private val oldMarker: MapMarker,
    private val waypoint: Waypoint,
    private val model: MapViewModel,
    private val mapView: MapView
) : FlowCollector<DataResponseState<WaypointData>> {
    override suspend fun emit(value: DataResponseState<WaypointData>) {
        when (value.status) {
            Status.SUCCESS -> {
                value.data?.let {
                    // Marker and camera updates are launched on the main thread, so emit returns
                    // before they finish.
                    scope.launch(Dispatchers.Main) {
                        storeWaypointMarker(
                            waypointMarkers = waypointMarkers,
                            oldMarker = oldMarker,
                            waypoint = waypoint,
                            state = value,
                            model = model,
                            mapView = mapView
                        )
                    }
                }
            }

            Status.LOADING -> {
            }

            Status.ERROR -> {
            }
        }
    }
}
