/*
 * Moves the map to the device location and steps through a small state machine held in the model's
 * map user state, so repeated calls switch between a centered camera and one that follows the
 * location puck. The location lookup runs in the caller's context, while every state change and
 * camera or viewport call runs on the main dispatcher.
 */
package no.melbetra.app.ui.compose.map

import android.content.Context
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateBearing
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateOptions
import com.mapbox.maps.plugin.viewport.viewport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import no.melbetra.app.utils.MapBoxUtils
import no.melbetra.app.utils.exts.FALLBACK_LOCATION
import no.melbetra.app.utils.exts.getCurrentLocation

suspend fun centerOnMyLocation(
        context: Context?,
        useCachedLocation: Boolean,
        model: MapViewModel,
        mapView: MapView,
        map: MapboxMap,
        onCompleted: ((Point) -> Unit)?,
) {
  // The context must be non-null here, because the double-bang throws otherwise.
  val location = getCurrentLocation(context!!, true, useCachedLocation)
  val pointWithZoom =
          when (location) {
            // No location and the fallback location both count as failure: the camera targets the
            // fallback coordinates at zoom 4, and the state is forced to ERROR.
            null ->
                    Triple(
                            Point.fromLngLat(FALLBACK_LOCATION.longitude, FALLBACK_LOCATION.latitude),
                            4.0,
                            MapUserState.ERROR
                    )
            FALLBACK_LOCATION ->
                    Triple(
                            Point.fromLngLat(location.longitude, location.latitude),
                            4.0,
                            MapUserState.ERROR
                    )
            else ->
                    Triple(
                            Point.fromLngLat(location.longitude, location.latitude),
                            model.getCurrentZoomLevel(11.0),
                            null
                    )
          }
  // Only the failure branches give a non-null state, so for a real location the current state
  // decides the next step.
  val (point, zoom, mapState) = pointWithZoom
  val options = CameraOptions.Builder().center(point).zoom(zoom).build()
  withContext(Dispatchers.Main) {
    mapState?.let { model.setMapUserState(it) }
    when {
      // A real location after an earlier failure resets ERROR to DEFAULT, so this same call takes
      // the DEFAULT branch and ends CENTERED.
      model._mapState.value.mapUserState == MapUserState.ERROR && mapState == null -> {
        model.setMapUserState(MapUserState.DEFAULT)
      }
    }
    when (model._mapState.value.mapUserState) {
      MapUserState.ERROR -> {
        // Put the viewport in idle state before moving the camera.
        mapView.viewport.idle()

        MapBoxUtils.flyTo(
                map = map,
                cameraOptions = options,
                onCompleted = {
                  model.updateCameraOptions(options)
                  onCompleted?.invoke(point)
                }
        )
      }
      // On the first successful centering, CENTERED is set before the flight so that the next call
      // switches to following.
      MapUserState.DEFAULT -> {
        model.setMapUserState(MapUserState.CENTERED)

        // Put the viewport in idle state before moving the camera.
        mapView.viewport.idle()

        MapBoxUtils.flyTo(
                map = map,
                cameraOptions = options,
                onCompleted = {
                  model.updateCameraOptions(options)
                  onCompleted?.invoke(point)
                }
        )
      }
      // Leaving follow mode: once the viewport is idle, the camera is reset to north-up and flat,
      // and the options are stored and eased over 1500 ms. onCompleted runs right after the ease
      // starts, not when it ends.
      MapUserState.FOLLOWING -> {
        // Wait for the viewport to be idle before updating the camera.
        MapBoxUtils.requestViewportIdle(mapView) {
          val cameraOptions =
                  CameraOptions.Builder()
                          .center(point)
                          .zoom(model.getCurrentZoomLevel())
                          .pitch(0.0)
                          .bearing(0.0)
                          .build()
          model.mMapCameraOptions.update { cameraOptions }

          map.easeTo(
                  cameraOptions,
                  animationOptions = MapAnimationOptions.Builder().duration(1500).build()
          )

          model.setMapUserState(MapUserState.CENTERED)
          onCompleted?.invoke(point)
        }
      }
      // From CENTERED, the next call hands the camera to a follow-puck viewport that keeps the
      // current zoom and turns with the puck; onCompleted runs when that transition finishes.
      MapUserState.CENTERED -> {
        model.setMapUserState(MapUserState.FOLLOWING)

        val followPuckViewportState =
                mapView.viewport.makeFollowPuckViewportState(
                        FollowPuckViewportStateOptions.Builder()
                                .zoom(model.getCurrentZoomLevel())
                                .bearing(FollowPuckViewportStateBearing.SyncWithLocationPuck)
                                .build()
                )

        mapView.viewport.transitionTo(
                targetState = followPuckViewportState
        ) { onCompleted?.invoke(point) }
      }
    }
  }
}
