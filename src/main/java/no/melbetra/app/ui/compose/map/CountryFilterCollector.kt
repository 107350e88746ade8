/*
 * Passes each emitted point, with the stored context, to the view model's country filter update.
 */
package no.melbetra.app.ui.compose.map

import android.content.Context

import com.mapbox.geojson.Point

import kotlinx.coroutines.flow.FlowCollector

class CountryFilterCollector(
    private val viewModel: MapViewModel,
    private val context: Context
) : FlowCollector<Point> {
    override suspend fun emit(value: Point) {
        viewModel.updateCountryFilter(context, value)
    }
}
