package no.melbetra.app.ui.compose.map

import com.mapbox.maps.MapView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.WaypointData
import no.melbetra.app.utils.analytics.TrackUtils

/**
 * Collects the result of creating a waypoint; SUCCESS with non-null data is tracked and adds a
 * marker, other statuses do nothing.
 */
internal class WaypointTrackingCollector<T>(
    private val waypoint: Waypoint,
    private val scope: CoroutineScope,
    private val waypointMarkers: MutableList<MapMarker>,
    private val model: MapViewModel,
    private val mapView: MapView
) : FlowCollector<DataResponseState<WaypointData>> {
    override suspend fun emit(value: DataResponseState<WaypointData>) {
        when (value.status) {
            Status.SUCCESS -> {
                value.data?.let { data ->
                    TrackUtils.trackContentSelected(
                        type = "waypoint_private",
                        id = waypoint.type.name.lowercase()
                    )

                    // The marker is added asynchronously on the main thread; emit does not wait
                    // for it.
                    scope.launch(Dispatchers.Main) {
                        addWaypointMarker(
                            waypointMarkers = waypointMarkers,
                            data = data,
                            model = model,
                            mapView = mapView,
                            waypoint = waypoint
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
