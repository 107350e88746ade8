/*
 * Converts a parsed Forecast into a flat list of per-hour readings, then formats those readings
 * for display. fromForecast walks the forecast's timeseries once. It turns each entry's instant
 * details into WeatherDetail values, each tagged with a type and a unit. The entry's position
 * becomes its hour index. The lookup methods read that list by position: getValueForHour picks one
 * detail by type and wraps it as a labelled, formatted value, while the other two return the raw
 * wind direction or a localized time string.
 */
package no.melbetra.app.data.models

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import no.melbetra.app.firestore.api.weather.yr.model.Forecast
import no.melbetra.app.firestore.api.weather.yr.model.WeatherDataType
import no.melbetra.app.firestore.api.weather.yr.model.WeatherDetail
import no.melbetra.app.model.ILabelValue
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.model.ValueItem
import no.melbetra.app.utils.exts.degreesToCompassDirection
import no.melbetra.app.utils.exts.formatNumberSuffix

/**
 * hours keeps the order of the source timeseries, so the hourIndex taken by each getter is a
 * position in this list.
 */
data class ForecastTimes(
    val timestampUtc: String? = null, // Time of the first forecast entry, as an ISO instant
    val latitude: Double?= null,
    val longitude: Double? = null,
    val hours: List<ForecastHourDetails> // All hourly details
) {

    companion object {
        fun fromForecast(forecast: Forecast?): ForecastTimes? {
            if (forecast == null) {
                return  null
            }
            // Only the first entry's time is kept, and ISO_INSTANT rewrites any offset into UTC,
            // so 14:00+02:00 becomes 12:00Z. A time that does not parse throws here, because
            // nothing catches it.
            val timestampUtc = forecast.properties?.timeseries?.firstOrNull()?.time?.let { ZonedDateTime.parse(it).format(DateTimeFormatter.ISO_INSTANT) }
            // Coordinates are read as longitude at index 0 and latitude at index 1; a missing
            // entry yields null.
            val latitude = forecast.geometry?.coordinates?.getOrNull(1)?.toDouble()
            val longitude = forecast.geometry?.coordinates?.getOrNull(0)?.toDouble()
            // A missing timeseries gives an empty hours list rather than a null result.
            val timeseries = forecast.properties?.timeseries ?: emptyList()
            // Units come from the forecast's meta block; each fallback unit string is used only
            // when meta lacks that unit.
            val meta = forecast.properties?.meta
            // Every timeseries entry yields one ForecastHourDetails, even when it has no details,
            // so hour indexes stay aligned with the source positions.
            val details = timeseries.mapIndexed { index, t ->
                val detail = t.data?.instant?.details
                // Only non-null readings are added, in this fixed order; an entry without instant
                // details gets an empty list.
                val wd = arrayListOf<WeatherDetail>()
                if (detail != null) {
                    if (detail.air_temperature != null) {
                        wd.add(WeatherDetail(
                            type = WeatherDataType.air_temperature,
                            unit =
                                meta?.units?.air_temperature ?: "°C",
                            value = detail.air_temperature
                        ))
                    }
                    if (detail.air_pressure_at_sea_level != null) {
                        wd.add(WeatherDetail(
                            type = WeatherDataType.air_pressure_at_sea_level,
                            unit = meta?.units?.air_pressure_at_sea_level ?: "hPa",
                            value = detail.air_pressure_at_sea_level
                        ))
                    }
                    if (detail.wind_speed != null) {
                        wd.add(WeatherDetail(
                            type = WeatherDataType.wind_speed,
                            unit = meta?.units?.wind_speed ?: "m/s",
                            value = detail.wind_speed
                        ))
                    }
                    if (detail.wind_from_direction != null) {
                        wd.add(WeatherDetail(
                            type = WeatherDataType.wind_from_direction,
                            unit = meta?.units?.wind_from_direction ?: "degrees",
                            value = detail.wind_from_direction
                        ))
                    }
                    if (detail.cloud_area_fraction != null) {
                        wd.add(WeatherDetail(
                            type = WeatherDataType.cloud_area_fraction,
                            unit = meta?.units?.cloud_area_fraction ?: "%",
                            value = detail.cloud_area_fraction
                        ))
                    }
                    if (detail.relative_humidity != null) {
                        wd.add(WeatherDetail(
                            type = WeatherDataType.relative_humidity,
                            unit = meta?.units?.relative_humidity ?: "%",
                            value = detail.relative_humidity
                        ))
                    }
                    if (detail.precipitation_amount != null) {
                        wd.add(WeatherDetail(
                            type = WeatherDataType.precipitation_amount,
                            unit = meta?.units?.precipitation_amount ?: "mm",
                            value = detail.precipitation_amount
                        ))
                    }
                }
                // A missing time becomes "Unknown", which getLocaleTimeFormatForHour cannot parse
                // and so shows as "...".
                ForecastHourDetails(index, t.time ?: "Unknown", wd)
            }
            return ForecastTimes(timestampUtc=timestampUtc, latitude=latitude, longitude=longitude, hours=details)
        }
    }

    /** first hours (24 by default, or fewer if not available) */
    fun getNextHours(hourCount: Int = 24): List<ForecastHourDetails> {
        // The count is capped at the list size, so asking for 48 hours when 30 exist returns 30. A
        // negative count still makes take throw.
        return hours.take(hourCount.coerceAtMost(hours.size))
    }

    /** gets an hour’s value of a certain datatype */
    fun getValueForHour(hourIndex: Int, dataType: WeatherDataType): ILabelValue {
        // An out-of-range index, or an hour with no detail of the requested type, leaves h null.
        val hour = hours.getOrNull(hourIndex)
        val h = hour?.details?.firstOrNull{ it->it.type == dataType}
        val unit = h?.unit ?: ""
        // The shared formatting uses the unit exactly as stored; only temperature and wind
        // direction build their own strings below.
        val numberFormatting = h?.value.formatNumberSuffix(
            suffix=unit)
        return when (h?.type) {
            WeatherDataType.air_pressure_at_sea_level -> ValueItem(LabelValueType.PRESSURE, numberFormatting)
            // The unit "celsius" is rewritten to "°C" before it is used as the suffix.
            WeatherDataType.air_temperature -> ValueItem(LabelValueType.TEMPERATURE, h?.unit?.replace("celsius", "°C")?.let { h?.value.formatNumberSuffix(suffix=it) })
            WeatherDataType.cloud_area_fraction -> ValueItem(LabelValueType.CLOUD_COVER, numberFormatting)
            WeatherDataType.precipitation_amount -> ValueItem(LabelValueType.RAINFALL, numberFormatting)
            WeatherDataType.relative_humidity -> ValueItem(LabelValueType.AIR_HUMIDITY, numberFormatting)
            // "degrees" is shortened to "°", and the compass direction from
            // degreesToCompassDirection is appended after a space, or nothing when the value is
            // null.
            WeatherDataType.wind_from_direction -> ValueItem(LabelValueType.WIND_DIRECTION, "${h?.unit?.replace("degrees", "°")?.let { h?.value.formatNumberSuffix(suffix=it) }} ${h?.value?.degreesToCompassDirection() ?: ""}")
            WeatherDataType.wind_speed -> ValueItem(LabelValueType.WIND, numberFormatting)
            null -> TODO()
        }
    }

    /** gets an hour’s wind direction in degrees */
    fun getWindDirectionForHour(hourIndex: Int): Double? {
        // Returns null for an out-of-range index or for an hour that has no wind direction
        // reading.
        return hours.getOrNull(hourIndex)?.details?.firstOrNull{ x -> x.type == WeatherDataType.wind_from_direction }?.value
    }

    /** formats the timestamp of an hour into a locale-sensitive string */
    fun getLocaleTimeFormatForHour(hourIndex: Int, format: String = "EEE HH:mm"): String {
        // An index outside the list shows "..." instead of a time.
        val utcStr = hours.getOrNull(hourIndex)?.time ?: return "..."
        return try {
            // The stored time is moved to the device's default zone while keeping the same
            // instant, so 12:00Z shows as 14:00 in a +02:00 zone.
            val zdt = ZonedDateTime.parse(utcStr)
                .withZoneSameInstant(ZoneId.systemDefault())
            // With the default pattern "EEE HH:mm", the output is a short day name plus a 24-hour
            // time. An invalid pattern or an unparsable time both land in the catch and give
            // "...".
            zdt.format(DateTimeFormatter.ofPattern(format))
        } catch (e: Exception) {
            "..."
        }
    }

}
