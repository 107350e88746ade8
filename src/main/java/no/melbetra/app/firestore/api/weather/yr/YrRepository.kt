package no.melbetra.app.firestore.api.weather.yr

import no.melbetra.app.firestore.api.base.BaseRepository
import no.melbetra.app.firestore.api.weather.yr.model.Forecast

class YrRepository(private val api: YrApiService) : BaseRepository() {

    suspend fun getForecast(lat: Double,
                  lng: Double): Forecast? {
        // await suspends until the deferred HTTP call finishes, and the outcome is handed to
        // safeApiCall.
        return safeApiCall(
            call = { api.fetchWeatherForecastAsync(lat, lng).await() },
            error = "Error fetching users"
        )
    }

}
