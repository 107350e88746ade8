/*
 * Counts distinct features from three named layers rendered on screen and stores the count as
 * premiumCount in the view model's map state. After a 200 ms pause, it builds a screen box and
 * queries on the main dispatcher. The asynchronous callback then dedupes hits by id before
 * updating state, and errors are only logged.
 */
package no.melbetra.app.ui.compose.map

import com.mapbox.maps.MapView
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import no.melbetra.app.utils.log.LogUtils.LOGD

private suspend fun MapViewModel.updatePremiumCountFeatures(map: MapView) {
    delay(200L)
    val screenBox = MapConstants.updateScreenBoxForAllCorners(map)
    val queryOptions = RenderedQueryOptions(
        listOf(
            "ki_innland",
            "europe_fishingspots",
            "seatrout_spring"
        ), null
    )
    withContext(Dispatchers.Main) {
        try {
            val rq = RenderedQueryGeometry(screenBox)
            // The try block only covers starting this query; the callback runs later, so
            // exceptions thrown inside it are not caught here.
            map.mapboxMap.queryRenderedFeatures(rq, queryOptions) { result ->
                if (result.error != null) {
                    LOGD("PREMIUM_COUNT", "Error querying features: ${result.error}")
                    return@queryRenderedFeatures
                }
                
                // Two hits sharing id "a" count once; hits lacking both the feature id and an "id"
                // property are skipped.
                val uniqueIds = mutableSetOf<String>()
                result.value?.forEach { value ->
                    val id = value.queriedFeature.feature.id() ?: value.queriedFeature.feature.getStringProperty("id")
                    if (id != null) {
                        uniqueIds.add(id)
                    }
                }
                LOGD("PREMIUM_COUNT", "Count: ${uniqueIds.size}")
                _mapState.update { currentState -> currentState.copy(premiumCount = uniqueIds.size) }
            }
        } catch (e: Exception) {
            LOGD(
                "PREMIUM_COUNT",
                "Error: ${e.message}"
            )
        }
    }
}
