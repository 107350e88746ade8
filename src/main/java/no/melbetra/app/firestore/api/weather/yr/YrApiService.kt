/*
 * Declares the compact location forecast call; the leading slash makes the path absolute,
 * replacing any path in the base URL.
 */
package no.melbetra.app.firestore.api.weather.yr

import kotlinx.coroutines.Deferred
import no.melbetra.app.firestore.api.weather.yr.model.Forecast
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface YrApiService {

    @GET("/weatherapi/locationforecast/2.0/compact")
    fun fetchWeatherForecastAsync(
        @Query("lat") lat: Double,
        @Query("lon") lng: Double): Deferred<Response<Forecast>>

}
