/*
 * Serializable body shared by daily and hourly history: optional rows and error code.
 */
package no.melbetra.app.firestore.api.weather.weatherbit

import kotlinx.serialization.Serializable

@Serializable
data class WeatherHistoricalApiResponse(
    var data: ArrayList<WeatherApiResponse.Data>? = null,
    var error: Int? = null
)
