package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable

/**
 * Values of one time step; the names are the JSON keys, each absent key stays null.
 */
@Serializable
data class Details(
    val air_pressure_at_sea_level: Double? = null,
    val air_temperature: Double? = null,
    val cloud_area_fraction: Double? = null,
    val precipitation_amount: Double? = null,
    val relative_humidity: Double? = null,
    val wind_from_direction: Double? = null,
    val wind_speed: Double? = null
)
