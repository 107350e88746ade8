/*
 * Fetches forecasts for coordinates through the API service, hands error handling to safeApiCall,
 * and turns a map point into ForecastTimes.
 */
package no.melbetra.app.firestore.api.weather.yr

import com.mapbox.geojson.Point
import java.io.IOException
import no.melbetra.app.data.models.ForecastTimes
import no.melbetra.app.firestore.api.base.BaseRepository
import no.melbetra.app.firestore.api.weather.yr.model.Forecast

class YrRepository(private val api: YrApiService) : BaseRepository() {

    suspend fun getForecast(lat: Double,
                  lng: Double): Forecast? {
        return safeApiCall(
            call = { api.fetchWeatherForecastAsync(lat, lng).await() },
            errorMessage = "Error fetching users"
        )
    }

    /**
     * The hourly forecast at point, or null without a point or when the forecast cannot be had.
     */
    suspend fun forecastTimesForLocation(point: Point?): ForecastTimes? = point?.let {
        // Only IOException is mapped to null; other exceptions from the call or the conversion
        // reach the caller.
        try {
            // fromForecast may receive null, since getForecast returns a nullable result.
            ForecastTimes.fromForecast(getForecast(it.latitude(), it.longitude()))
        } catch (e: IOException) {
            null
        }
    }

}
