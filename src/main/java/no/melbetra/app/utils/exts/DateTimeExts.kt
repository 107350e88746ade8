/*
 * Extension helpers that convert between Date, Firebase Timestamp and threetenbp types through an
 * Instant in defaultZoneId, format dates with the app locale from prefs, and turn elapsed time
 * into a short relative label. Both getTimeSince overloads use the same minute, hour, day, week,
 * month and year thresholds: one returns raw suffixes and the other localized resources.
 */
package no.melbetra.app.utils.exts

import android.content.Context
import android.icu.text.DateFormat
import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import no.melbetra.app.R
import no.melbetra.app.application.prefs
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Read once when this file's top-level values are initialized, so a later change of the device
 * time zone is not reflected in the conversions below.
 */
private val defaultZoneId = ZoneOffset.systemDefault()

/**
 * The timestamp is in milliseconds and is cut to whole seconds. The date comes from it in the
 * system zone, while hour and minute come from the receiver, so seconds and nanoseconds are
 * dropped.
 */
fun LocalDateTime.updateDate(timestamp: Long): LocalDateTime {
    return LocalDateTime
        .ofInstant(Instant.ofEpochSecond(timestamp / 1000), ZoneId.systemDefault())
        .toLocalDate()
        .atTime(
            this.hour,
            this.minute
        )
}

/**
 * LocalTime.of throws for an hour outside 0..23 or a minute outside 0..59, and the seconds become
 * zero.
 */
fun LocalDateTime.updateTime(hour: Int, minute: Int): LocalDateTime {
    return LocalDateTime.of(
        this.toLocalDate(),
        LocalTime.of(hour, minute)
    )
}

fun getDefaultZoneId() = defaultZoneId

fun Date.toFormattedString(pattern: String = "dd MMM yyyy"): String {
    return SimpleDateFormat(pattern, prefs.getAppLocale()).format(this)
}

fun Date?.toDateStyleString(
    style: Int = DateFormat.MEDIUM,
    locale: Locale = prefs.getAppLocale()
): String {
    if (this == null) return ""
    val formatter = DateFormat.getDateInstance(style, locale)
    return formatter.format(this)
}

fun Date.convertToLocalDateViaInstant(): LocalDate {
    return Instant.ofEpochMilli(this.time).atZone(defaultZoneId).toLocalDate()
}

fun Date.convertToLocalDateTimeViaInstant(): LocalDateTime {
    return Instant.ofEpochMilli(this.time).atZone(defaultZoneId).toLocalDateTime()
}

fun Date.convertToZonedDateTimeViaInstant(): ZonedDateTime {
    return Instant.ofEpochMilli(this.time).atZone(defaultZoneId)
}

fun LocalDateTime.convertToDateViaInstant(): Date {
    return DateTimeUtils.toDate(this.atZone(defaultZoneId).toInstant())
}

fun Timestamp.convertToZonedDateTimeViaInstant(): ZonedDateTime {
    return this.toDate().convertToZonedDateTimeViaInstant()
}

/**
 * The formatter's UTC zone overrides the receiver's zone, so the output is the same instant in
 * UTC, and X prints Z for offset zero.
 */
fun ZonedDateTime.toIso8601String(): String {
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssX")
        .withZone(ZoneOffset.UTC)
    return formatter.format(this)
}

fun Date.getTimeSince(): String {
    val now = LocalDateTime.now()
    val duration = Duration.between(this.convertToLocalDateTimeViaInstant(), now)
    return if (duration.toMinutes() < 60) {
        "${duration.toMinutes()}m"
    } else if (duration.toHours() < 24) {
        "${duration.toHours()}h"
    } else if (duration.toDays() < 7) {
        "${duration.toDays()}d"
    } else if (duration.toDays() < 30) {
        "${duration.toDays() / 7}w"
    } else if (duration.toDays() < 365) {
        // Coercing keeps the label from reading 0M: at 30 days, 30 / 30.436875 truncates to 0 and
        // becomes 1.
        val months = (duration.toDays() / 30.436875).toInt().coerceAtLeast(1)
        "${months}M"
    } else {
        // The same holds for years: 365 / 365.25 truncates to 0 and is shown as 1y.
        val years = (duration.toDays() / 365.25).toInt().coerceAtLeast(1)
        "${years}y"
    }
}

/**
 * Uses the same thresholds as the overload above, but formats each count into a string resource as
 * an Int.
 */
fun Date.getTimeSince(context: Context): String {
    val now = LocalDateTime.now()
    val duration = Duration.between(this.convertToLocalDateTimeViaInstant(), now)
    return if (duration.toMinutes() < 60) {
        context.getString(R.string.format_minutes, duration.toMinutes().toInt())
    } else if (duration.toHours() < 24) {
        context.getString(R.string.format_hours, duration.toHours().toInt())
    } else if (duration.toDays() < 7) {
        context.getString(R.string.format_days, duration.toDays().toInt())
    } else if (duration.toDays() < 30) {
        context.getString(R.string.format_weeks, (duration.toDays() / 7).toInt())
    } else if (duration.toDays() < 365) {
        context.getString(R.string.format_months, (duration.toDays() / 30.436875).toInt().coerceAtLeast(1))
    } else {
        context.getString(R.string.format_years, (duration.toDays() / 365.25).toInt().coerceAtLeast(1))
    }
}

fun ZonedDateTime.convertToDateViaInstant(): Date {
    return DateTimeUtils.toDate(this.toInstant())
}
