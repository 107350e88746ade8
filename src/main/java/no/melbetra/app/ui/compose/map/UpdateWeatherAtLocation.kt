package no.melbetra.app.ui.compose.map

import com.mapbox.geojson.Point
import java.io.IOException
import no.melbetra.app.data.models.ForecastTimes
import no.melbetra.app.utils.log.LogUtils.LOGD

private suspend fun MapViewModel.updateWeatherAtLocation(reset: Boolean, point: Point?) {
    // Clearing first means old forecast times are not kept while fetching.
    if (reset) {
        _forecastTimes.emit(null)
    }
    val latitude = point?.latitude()
    val longitude = point?.longitude()
    if (latitude == null || longitude == null) {
        updateAspectFilter(null);
        return
    }
    try {
        val forecast = weatherApi.getForecast(latitude, longitude)
        _forecastTimes.emit(ForecastTimes.fromForecast(forecast))
    } catch (e: IOException) {
        LOGD("MapViewModel", "Failed to get forecast", e)

    }
}
