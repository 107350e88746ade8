package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable

/**
 * The kinds of Details value, named as their JSON keys.
 */
@Serializable
enum class WeatherDataType {
    air_temperature,
    air_pressure_at_sea_level,
    wind_speed,
    wind_from_direction,
    cloud_area_fraction,
    relative_humidity,
    precipitation_amount
}
