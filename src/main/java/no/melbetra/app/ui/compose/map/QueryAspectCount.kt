/*
 * Counts the rendered features inside a screen box that carry a numeric "aspect" property, and
 * stores whether any exist as isHarbourMap in the map state. The result arrives in a callback,
 * which logs and stops on an error; otherwise it updates the state.
 */
package no.melbetra.app.ui.compose.map

import com.mapbox.bindgen.Expected
import com.mapbox.maps.MapView
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import kotlinx.coroutines.flow.update
import no.melbetra.app.utils.log.LogUtils

internal fun queryAspectCount(
    map: MapView,
    screenBox: ScreenBox,
    options: RenderedQueryOptions,
    model: MapViewModel
) {
    // This catches only exceptions thrown while issuing the query, not ones thrown later inside
    // the callback.
    try {
        map.mapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(screenBox),
            options
        ) { res: Expected<String, MutableList<QueriedRenderedFeature>> ->
            res.error?.let {
                LogUtils.LOGD("ASPECT COUNT", "Error querying features: $it")
                // On an error the state is not touched, so isHarbourMap keeps its previous value.
                return@queryRenderedFeatures
            }

            val features = res.value
            // A null value list counts as 0. For example, 5 features of which 2 have aspect give
            // 2, so isHarbourMap becomes true.
            val amount = features?.count { feature -> feature.queriedFeature.feature.getNumberProperty("aspect") != null } ?: 0
            LogUtils.LOGD("ASPECT COUNT", "Count: $amount")

            model._mapState.update {
                it.copy(
                    isHarbourMap = (amount > 0)
                )
            }
        }
    } catch (e: Exception) {
        LogUtils.LOGD("ASPECT COUNT", "Error: ${e.message}")
    }
}
