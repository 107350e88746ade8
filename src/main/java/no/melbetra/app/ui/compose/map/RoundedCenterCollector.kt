/*
 * Rounds the longitude and latitude of each point to three decimals before passing it downstream.
 */
package no.melbetra.app.ui.compose.map

import com.mapbox.geojson.Point

import kotlinx.coroutines.flow.FlowCollector

class RoundedCenterCollector(
    private val collector: FlowCollector<Point>
) : FlowCollector<Point> {
    override suspend fun emit(value: Point) {
        val rounded = Point.fromLngLat(roundTo3(value.longitude()), roundTo3(value.latitude()))
        collector.emit(rounded)
    }
}

/**
 * For example, 10.12345 times 1000 is 10123.45, which rounds to 10123, giving 10.123. Exact halves
 * go to the even neighbour.
 */
private fun roundTo3(value: Double): Double = kotlin.math.round(value * 1000.0) / 1000.0
