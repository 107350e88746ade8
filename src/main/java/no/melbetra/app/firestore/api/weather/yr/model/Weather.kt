/*
 * Holds one weather reading and builds it from a forecast. fromForecast reads only the first
 * timeseries entry, taking its time, the next-hour summary symbol code and the instant
 * measurements, and turns each measurement that is present into a WeatherDetail. Each detail's
 * unit comes from the forecast's meta units or a fixed default. getDetailsList gives callers one
 * detail list whether a record carries details or only the flat temperature, precipitation and
 * windSpeed fields.
 */
package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable
import no.melbetra.app.data.serializers.TimestampFixSerializer

@Serializable
data class Weather(
    @Serializable(with = TimestampFixSerializer::class)
    val timestamp: Any? = null,
    val coordinates: List<Float>? = null,
    val code: String? = null,
    val details: List<WeatherDetail?>? = null,
    val temperature: Double? = null,
    val precipitation: Double? = null,
    val windSpeed: Double? = null
) {
    /**
     * getDetailsList is an extension declared in the companion, so callers outside Weather need
     * the companion in scope to call it.
     */
    companion object {
        // Falls back to the flat temperature/precipitation/windSpeed fields when no details are stored
        fun Weather.getDetailsList(): List<WeatherDetail?> {
            // Stored details are returned as they are, null elements included; an empty list
            // counts as absent and falls through to the flat fields.
            if (!details.isNullOrEmpty()) return details

            // Entries follow the order temperature, precipitation, windSpeed. For example,
            // temperature 4.5 and windSpeed 3.0 with no precipitation give two entries, °C then
            // m/s. If all three are null, the list is empty.
            val list = mutableListOf<WeatherDetail>()
            temperature?.let {
                list.add(WeatherDetail(
                    type = WeatherDataType.air_temperature,
                    value = it,
                    unit = "°C"
                ))
            }
            precipitation?.let {
                list.add(WeatherDetail(
                    type = WeatherDataType.precipitation_amount,
                    value = it,
                    unit = "mm"
                ))
            }
            windSpeed?.let {
                list.add(WeatherDetail(
                    type = WeatherDataType.wind_speed,
                    value = it,
                    unit = "m/s"
                ))
            }
            return list
        }

        fun fromForecast(forecast: Forecast): Weather {
           val meta = forecast.properties?.meta
            // first() throws NoSuchElementException when timeseries is an empty list, but yields
            // null through the safe calls when timeseries itself is null.
            val time = forecast.properties?.timeseries?.first()?.time
            val coordinates = forecast.geometry?.coordinates
            // Stays null when the first entry has no next_1_hours summary.
            val summaryCode = forecast.properties?.timeseries?.first()?.data?.next_1_hours?.summary?.symbol_code
            val data = forecast.properties?.timeseries?.first()?.data?.instant?.details
            val details = mutableListOf<WeatherDetail>()

            // Without instant details the list stays empty, but a Weather is still returned with
            // time, coordinates and code.
            data?.let {
                if (data.air_temperature != null) {
                    details.add(WeatherDetail(
                        type = WeatherDataType.air_temperature,
                        value = data.air_temperature,
                        unit = meta?.units?.air_temperature ?: "celsius"
                    ))
                }
                if (data.air_pressure_at_sea_level != null) {
                    details.add(WeatherDetail(
                        type = WeatherDataType.air_pressure_at_sea_level,
                        value = data.air_pressure_at_sea_level,
                        unit = meta?.units?.air_pressure_at_sea_level ?: "hPa"
                    ))
                }
                if (data.wind_speed != null) {
                    details.add(WeatherDetail(
                        type = WeatherDataType.wind_speed,
                        value = data.wind_speed,
                        unit = meta?.units?.wind_speed ?: "m/s"
                    ))
                }
                if (data.wind_from_direction != null) {
                    details.add(WeatherDetail(
                        type = WeatherDataType.wind_from_direction,
                        value = data.wind_from_direction.toDouble(),
                        unit = meta?.units?.wind_from_direction ?: "degrees"
                    ))
                }
                if (data.cloud_area_fraction != null) {
                    details.add(WeatherDetail(
                        type = WeatherDataType.cloud_area_fraction,
                        value = data.cloud_area_fraction,
                        unit = meta?.units?.cloud_area_fraction ?: "%"
                    ))
                }
                if (data.relative_humidity != null) {
                    details.add(WeatherDetail(
                        type = WeatherDataType.relative_humidity,
                        value = data.relative_humidity,
                        unit = meta?.units?.relative_humidity ?: "%"
                    ))
                }
                if (data.precipitation_amount != null) {
                    details.add(WeatherDetail(
                        type = WeatherDataType.precipitation_amount,
                        value = data.precipitation_amount,
                        unit = meta?.units?.precipitation_amount ?: "mm"
                    ))
                }
            }

            // The flat temperature, precipitation and windSpeed fields are left null. If details
            // came out empty, getDetailsList on this record therefore also returns an empty list.
            return Weather(
                timestamp = time,
                coordinates = coordinates,
                code = summaryCode,
                details = details
            )
        }
    }
}
