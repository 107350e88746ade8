/*
 * Collects the map-layer ids of the species in the map state, waits briefly, then queries those
 * layers over the whole screen box on the main thread.
 */
package no.melbetra.app.ui.compose.map

import com.mapbox.maps.MapView
import com.mapbox.maps.RenderedQueryOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun mapHasAspectFeatures(
    model: MapViewModel,
    map: MapView
) {
    delay(200)
    val screenBox = MapConstants.updateScreenBoxForAllCorners(map)

    val layerIds = model._mapState.value.speciesWithMapLayer.mapNotNull { species -> species.mapLayer?.id }
    val options = RenderedQueryOptions(layerIds, null)

    // The query calls into the MapView, so it is issued on the main dispatcher.
    withContext(Dispatchers.Main) {
        queryAspectCount(map, screenBox, options, model)
    }
}
