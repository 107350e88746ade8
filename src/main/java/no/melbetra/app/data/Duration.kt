/*
 * Holds a date range whose two ends are serialized through DateSerializer, and renders it as a
 * "start - end" text for display.
 */
package no.melbetra.app.data

import java.util.Date

import kotlinx.serialization.Serializable

import no.melbetra.app.data.models.DateSerializer
import no.melbetra.app.databinding.dateTimeDateFormat
import no.melbetra.app.utils.exts.convertToLocalDateViaInstant
import no.melbetra.app.utils.log.LogUtils

@Serializable
data class Duration(@Serializable(with = DateSerializer::class) var from: Date? = null, @Serializable(with = DateSerializer::class) var to: Date? = null) {

    fun toDurationString(): String {
        // Any exception while converting or formatting either end turns the whole result into an
        // empty string instead of a partial range.
        return try {
            val dateStart = dateTimeDateFormat.format(from?.convertToLocalDateViaInstant())
            val dateEnd = dateTimeDateFormat.format(to?.convertToLocalDateViaInstant())
            val out = "$dateStart - $dateEnd"
            LogUtils.LOGD("app_Duration", "Duration text: $out")
            out
        } catch (e: Exception) {
            ""
        }
    }
}
