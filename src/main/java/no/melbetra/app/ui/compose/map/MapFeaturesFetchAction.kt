package no.melbetra.app.ui.compose.map

import com.mapbox.maps.MapView

import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel

/**
 * Function literal / lambda wrapper.
 * Fetches the map features with the default options.
 */
internal class MapFeaturesFetchAction(
    private val locationSearchViewModel: LocationSearchViewModel,
    private val mapView: MapView
) : () -> Unit {
    /**
     * Each call reuses the view model and map view captured at construction, since invoke takes no
     * arguments.
     */
    override fun invoke() {
        onFetchMapFeatures(
            locationSearchViewModel,
            mapView
        )
    }
}
