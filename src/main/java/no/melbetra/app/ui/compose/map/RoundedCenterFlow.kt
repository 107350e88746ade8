package no.melbetra.app.ui.compose.map

import com.mapbox.geojson.Point

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps points to points with coordinates rounded to three decimals.
class RoundedCenterFlow(
    private val upstream: Flow<Point>
) : Flow<Point> {
    /**
     * Each collect starts a fresh upstream collection, rounding every emitted point.
     */
    override suspend fun collect(collector: FlowCollector<Point>) {
        upstream.collect(RoundedCenterCollector(collector))
    }
}
