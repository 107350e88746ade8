/*
 * Reverse-geocodes a map point and, when a Location comes back, stores a copy of the waypoint with
 * that location in the view model.
 */
package no.melbetra.app.ui.compose.map.waypoints

import android.content.Context

import com.mapbox.geojson.Point

import no.melbetra.app.data.models.Location
import no.melbetra.app.ui.compose.map.MapViewModel
import no.melbetra.app.ui.compose.map.Waypoint
import no.melbetra.app.utils.exts.toReverseGeoLocation
import no.melbetra.app.utils.log.LogUtils

internal fun updateWaypointLocation(
    newPoint: Point,
    context: Context,
    viewModel: MapViewModel,
    waypoint: Waypoint
) {
    try {
        // A null result skips the update, and any exception from the lookup is only logged, so the
        // waypoint stays as it was.
        val locationOwner: Location? = newPoint.toReverseGeoLocation(context).get()
        locationOwner?.let {
            viewModel.updateWaypoint(waypoint.copy(
                location = locationOwner
            ), "Sheet update location")
        }
    } catch (e: Exception) {
        LogUtils.LOGD("WaypointSheet", "on updated location: ${e.message}")
    }
}
