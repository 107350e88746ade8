/*
 * Serializable holder for one weather reading: an optional type, numeric value and unit.
 */
package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable

@Serializable
data class WeatherDetail(
    val type: WeatherDataType? = null,
    val value: Double? = null,
    val unit: String? = null
)
