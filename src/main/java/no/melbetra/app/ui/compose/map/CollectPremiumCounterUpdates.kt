/*
 * Each emission of the premium counter flow recomputes the premium count features on the given map
 * view.
 */
package no.melbetra.app.ui.compose.map

import com.mapbox.maps.MapView

suspend fun collectPremiumCounterUpdates(
    viewModel: MapViewModel,
    mapView: MapView
) {
    viewModel.updatePremiumCounter.collect {
        viewModel.updatePremiumCountFeatures(mapView)
    }
}
