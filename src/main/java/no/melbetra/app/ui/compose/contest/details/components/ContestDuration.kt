/*
 * Turns the time left until toDate into a timer tile: the gap from now is shown in the largest
 * fitting unit through plural resources, or as an ended message once the gap is negative, and the
 * result is passed to RuleIcon.
 */
package no.melbetra.app.ui.compose.contest.details.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import no.melbetra.app.R

@Composable
fun ContestDuration(toDate: Date) {
    val now = LocalDateTime.now()
    val localDate = Instant.ofEpochMilli(toDate.time)
        .atZone(ZoneId.systemDefault())
        .toLocalDateTime()
    val duration = Duration.between(now, localDate)

    // Days and hours are truncated toward zero, so 3 days 5 hours gives days 3 and hours 5, and
    // the tile reads in days.
    val days = duration.toDays().toInt()
    val hours = (duration.toHours() % 24).toInt()
    val weeks = days / 7
    val months = days / 30
    val years = days / 365

    val text = when {
        days < 1 -> {
            pluralStringResource(
                id = R.plurals.hours_plural, count = hours, hours
            )
        }
        days < 7 -> {
            pluralStringResource(
                id = R.plurals.days_plural, count = days, days
            )
        }
        // Months are counted as 30-day blocks, so 29 days (weeks 4, months 0) still shows 4 weeks,
        // while 30 days switches to 1 month.
        weeks < 4 || months < 1 -> {
            pluralStringResource(
                id = R.plurals.weeks_plural, count = weeks, weeks
            )
        }
        // In the same way, 360 days gives months 12 but years 0, so it shows 12 months, and 365
        // days moves on to years.
        months < 12 || years < 1 -> {
            pluralStringResource(
                id = R.plurals.months_plural, count = months, months
            )
        }
        else -> {
            pluralStringResource(
                id = R.plurals.years_plural, count = years, years
            )
        }
    }

    val painter = painterResource(id = R.drawable.ic_24_timer)
    // A negative duration means the end date has already passed
    val description =
        if (duration < Duration.ZERO) stringResource(id = R.string.contest_details_rules_contest_ended)
        else text

    RuleIcon(
        painter = painter,
        text = description
    )
}
