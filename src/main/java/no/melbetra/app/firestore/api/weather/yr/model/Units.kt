package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable

/**
 * Unit names of the Details values, e.g. "celsius", "hPa", "m/s".
 */
@Serializable
data class Units(
    val air_pressure_at_sea_level: String? = null,
    val air_temperature: String? = null,
    val cloud_area_fraction: String? = null,
    val precipitation_amount: String? = null,
    val relative_humidity: String? = null,
    val wind_from_direction: String? = null,
    val wind_speed: String? = null
)
