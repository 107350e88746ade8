/*
 * Collects emitted indices; an index inside the protected-area list marks that area selected, then
 * the view model refreshes the selection on the map.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.runtime.State
import com.mapbox.maps.MapView
import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.ui.compose.map.MapState
import no.melbetra.app.ui.compose.map.MapViewModel

internal class ProtectedAreaSelector<T>(
    private val mapViewModel: MapViewModel,
    private val mapView: MapView,
    private val mapState: State<MapState>,
): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Negative or out-of-range indices give null here and are ignored.
        mapState.value.protectedAreas.areas.getOrNull(value)?.let {
            // a new area is selected
            mapState.value.protectedAreas.selected = it
            mapViewModel.updateProtectedAreasSelection(mapView)
        }
    }
}
