/*
 * Models a weather API response decoded with kotlinx.serialization: a list of observation entries,
 * each with an optional nested Weather block, plus an error code. Every field is nullable and
 * defaults to null, so JSON keys that are absent decode to null instead of failing.
 */
package no.melbetra.app.firestore.api.weather.weatherbit

import android.content.Context
import kotlinx.serialization.Serializable

@Serializable
data class WeatherApiResponse(
    var data: ArrayList<Data>? = null,
    var error: Int? = null,
) {
    @Serializable
    data class Data(
        var wind_cdir: String? = null,
        var rh: Double? = null,
        var clouds: Double? = null,
        var wind_spd: Double? = null,
        var wind_cdir_full: String? = null,
        var app_temp: Double? = null,
        val ob_time: String? = null,
        val timezone: String? = null,
        var weather: Weather? = null,
        var wind_dir: Double? = null,
        var city_name: String? = null,
        var temp: Double? = null,
        var precip: Double? = null
    )
    @Serializable
    data class Weather(
        var icon: String? = null,
        var code: Double? = null,
        var description: String? = null
    ) {
        /**
         * Resolves a drawable named "weather_" plus the icon code within the fixed package; a null
         * icon yields "weather_null", and getIdentifier returns 0 when nothing matches.
         */
        fun getWeatherDrawableResourceId(context: Context): Int? {
            return context.resources.getIdentifier("weather_$icon", "drawable", "no.melbetra_playground.app")
        }
    }
}
