/*
 * Wraps the weather service in suspend functions that take a LatLng and, for history, a start and
 * end time. Each awaits the service's Deferred inside BaseRepository's safeApiCall with its own
 * error message, and returns the decoded body type. Times are turned into query strings by shared
 * companion formatters: day precision for daily history, hour precision for hourly.
 */
package no.melbetra.app.firestore.api.weather.weatherbit

import com.google.android.gms.maps.model.LatLng
import no.melbetra.app.firestore.api.base.BaseRepository
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class WeatherBitRepository(
    private val api: WeatherBitApiService
) : BaseRepository() {

    suspend fun getCurrentWeather(latLng: LatLng): WeatherApiResponse {
        return safeApiCall(
            call = { api.fetchWeatherCurrentAsync(latLng.latitude, latLng.longitude, "YOUR_WEATHERBIT_API_KEY").await() },
            errorMessage = "Error fetching weather")
    }

    suspend fun getHistoricalDailyWeather(latLng: LatLng, start: LocalDateTime, end: LocalDateTime): WeatherHistoricalApiResponse {
        return safeApiCall(
            call = { api.fetchWeatherHistoricalDailyAsync(latLng.latitude,
                latLng.longitude,
                dateFormatter.format(start),
                dateFormatter.format(end),
                "YOUR_WEATHERBIT_API_KEY").await() },
            errorMessage = "Error fetching historical daily weather")
    }

    suspend fun getHistoricalHourlyWeather(latLng: LatLng, start: LocalDateTime, end: LocalDateTime): WeatherHistoricalApiResponse {
        // Unlike the daily call, start and end go through the hour-level formatter.
        return safeApiCall(
            call = { api.fetchWeatherHistoricalHourlyAsync(latLng.latitude,
                latLng.longitude,
                dateTimeFormatter.format(start),
                dateTimeFormatter.format(end),
                "YOUR_WEATHERBIT_API_KEY").await() },
            errorMessage = "Error fetching historical hourly weather")
    }


    companion object {
        private const val PLATFORM = "android"
        private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        /**
         * Writes the date, then a colon and the two-digit 24-hour hour, so hourly ranges are
         * bounded to the hour.
         */
        private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH")
    }
}
