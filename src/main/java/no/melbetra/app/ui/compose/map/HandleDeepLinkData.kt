/*
 * Turns a pending deep link whose path contains "waypoint" into a shared waypoint and passes it to
 * the map view model.
 */
package no.melbetra.app.ui.compose.map

import androidx.compose.runtime.State

import no.melbetra.app.DeepLinkUri
import no.melbetra.app.DeepLinkViewModel
import no.melbetra.app.data.models.WaypointData
import no.melbetra.app.utils.log.LogUtils

fun handleDeepLinkData(
    deepLinkData: State<DeepLinkUri?>,
    deepLinkViewModel: DeepLinkViewModel,
    viewModel: MapViewModel
) {
    LogUtils.LOGD("DeepLinkViewModel", "handleDeepLinkData: ${deepLinkData.value}")
    // Nothing happens when no deep link is pending or its URI has no path.
    deepLinkData.value?.uri?.let { uri ->
        uri.path?.let { path ->
            if (path.contains("waypoint")) {
                uri.getQueryParameter("type")?.let { type ->
                    val lat = uri.getQueryParameter("lat") ?: ""
                    val lng = uri.getQueryParameter("lng") ?: ""
                    val geo = uri.getQueryParameter("geo") ?: ""
                    val sharedWaypointData =
                        WaypointData.SharedWaypointData(type, lat, lng, geo).toWaypoint()
                    if (sharedWaypointData != null) {
                        LogUtils.LOGD("DeepLinkViewModel", "showDeepLinkData: ${sharedWaypointData.type}")
                        viewModel.updateWaypoint(sharedWaypointData, "deepLinkData")
                    }
                }
                // The pending link is cleared for any waypoint path, even when the type is missing
                // or no waypoint was built, while links with other paths stay set.
                deepLinkViewModel.setDeepLinkData(null)
            }
        }
    }
}
