/*
 * Turns the view model's camera stream into rounded, deduplicated and debounced updates, writes
 * each one back into that same state, then saves the map position and notifies the feature state
 * manager.
 */
package no.melbetra.app.ui.compose.map

import android.content.Context
import com.mapbox.maps.CameraOptions
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Suspends in collect for as long as the flow runs. Entries with no center are dropped, and only a
 * value left unchanged for 250 ms is applied.
 */
suspend fun collectMapCameraOptions(
    viewModel: MapViewModel,
    context: Context) =

    viewModel.mapCameraOptions
        .map { it?.takeIf { options -> options.center != null } }
        .filterNotNull()
        .map {
            // Rounded so that tiny camera jitter does not count as a change
            CameraOptions.Builder()
                .center(it.center)
                .bearing(it.bearing?.let { b -> round3(b) })
                .pitch(it.pitch?.let { p -> round3(p) })
                .zoom(it.zoom?.let { z -> round3(z) })
                .padding(it.padding)
                .build()
        }
        .distinctUntilChanged()
        .debounce(250)
        .collect {
            Timber.d("final updateMapCamera = $it")

            viewModel.useCameraOptionsFromMap = true
            viewModel.mapCameraUpdatedFromMapOnly = false
            viewModel.mapCameraOptions
                .value = it
            viewModel.mapCameraUpdatedFromMapOnly = true
            viewModel.saveMapPositionState(context)
            viewModel.mapLayersViewModel.featureStateManager
                .trackCameraUpdateAndAddSearchLilReqReset()
        }

/**
 * Rounds to three decimals, with halves going to even: 12.34567 gives 12.346, and 0.0005 gives
 * 0.0.
 */
private fun round3(d: Double): Double {
    return Math.rint(d * 1000.0) / 1000.0
}
