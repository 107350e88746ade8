/*
 * Groups water and weather readings into mutable, kotlinx-serializable classes, with each reading
 * a nullable Double that starts at 0.0.
 */
package no.melbetra.app.data

import kotlinx.serialization.Serializable

@Serializable
data class Data(
    var water: Water = Water(),
    var weather: Weather = Weather()
) {
    @Serializable
    data class Water(
        var level: Double? = 0.0,
        var temperature: Double? = 0.0
    )

    @Serializable
    data class Weather(
        var precipitation: Double? = 0.0,
        var temperature: Double? = 0.0,
        var windSpeed: Double? = 0.0
    )
}
