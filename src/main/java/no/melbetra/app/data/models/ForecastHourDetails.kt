/*
 * Pairs an hour's position and time string with its weather details.
 */
package no.melbetra.app.data.models

import no.melbetra.app.firestore.api.weather.yr.model.WeatherDetail

data class ForecastHourDetails(
    val index: Int,
    val time: String,
    val details: List<WeatherDetail>
)
