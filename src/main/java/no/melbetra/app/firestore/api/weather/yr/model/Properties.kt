/*
 * Serializable forecast properties holding optional metadata and time entries, with a lookup that
 * finds the entry for a given hour by exact string match.
 */
package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable
import no.melbetra.app.utils.log.LogUtils
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

@Serializable
data class Properties(
    val meta: Meta? = null,
    val timeseries: List<Timeseries>? = null
){
    fun getTimeSerieForDate(date: ZonedDateTime) : Timeseries?{
        val formatter = DateTimeFormatter.ISO_INSTANT
        // Truncates to the hour and formats as a UTC instant, so 14:37 at +02:00 matches an entry
        // whose time string reads 12:00:00Z.
        val dateToCheck = date.withMinute(0).withSecond(0).withNano(0).format(formatter)
        LogUtils.LOGD("app_","checking date string: $dateToCheck")
        timeseries?.forEach { ts ->
            if(ts.time == dateToCheck){
                return ts
            }
        }
        // Reached when timeseries is null or no entry matches exactly.
        return null
    }
}
