/*
 * Captures the map screen's state when built and, when called with a chosen Location, forwards it
 * with that state to onLocationSelected, so it can serve wherever a (Location) -> Unit callback is
 * expected.
 */
package no.melbetra.app.ui.compose.map

import android.content.Context

import androidx.compose.runtime.MutableState

import com.mapbox.maps.MapView

import no.melbetra.app.data.models.Location
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel

/**
 * Function reference class.
 * Forwards a selected location to onLocationSelected.
 */
internal class MapLocationSelectedReference(
    private val viewModel: MapViewModel,
    private val mapView: MapView,
    private val isSearchSheetVisible: MutableState<Boolean>,
    private val locationSearchViewModel: LocationSearchViewModel,
    private val context: Context
) : (Location) -> Unit {
    override fun invoke(location: Location) {
        // Every call reuses the same captured objects; only the location differs between calls.
        onLocationSelected(viewModel, mapView, isSearchSheetVisible, locationSearchViewModel, context, location)
    }
}
