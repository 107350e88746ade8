/*
 * Turns species measurements, distances, dates, contest durations, user names and place addresses
 * into text on views through data binding. Most adapters leave the view untouched when their input
 * is null. The date formatters are shared top-level values. The SimpleDateFormat ones take the app
 * locale from prefs once, when this file's top-level properties are first initialised.
 */
package no.melbetra.app.databinding

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import com.mapbox.search.result.SearchAddress
import com.mapbox.search.result.SearchSuggestion
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import no.melbetra.app.R
import no.melbetra.app.application.prefs
import no.melbetra.app.data.models.Contest
import no.melbetra.app.utils.exts.convertToLocalDateTimeViaInstant
import no.melbetra.app.utils.exts.weightToString
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * These three threeten formatters have fixed patterns and no locale argument. The SimpleDateFormat
 * instances below keep whatever locale prefs returned at initialisation.
 */
val dateTimeDateFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy")
val dateTimeTimeFormat = DateTimeFormatter.ofPattern("HH:mm")
val dateAndTimeFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy - HH:mm")
val dateFormat = SimpleDateFormat("dd MMM, yyyy", prefs.getAppLocale())
val dateTimeDateFormatDate = SimpleDateFormat("dd.MM.yyyy", prefs.getAppLocale())
val dateAndTimeFormatDate = SimpleDateFormat("dd.MM.yyyy - HH:mm", prefs.getAppLocale())

/*********************************************************************************************
 *  Species
 *********************************************************************************************/
@BindingAdapter("weight")
fun bindSpecieWeight(view: MaterialTextView, weight: Double?) {
    if (weight != null)
        view.text = weight.toDouble().weightToString()
}

@BindingAdapter("weight")
fun bindSpecieWeight(view: Chip, weight: Double?) {
    if (weight != null)
        view.text = weight.toDouble().weightToString()
}

@BindingAdapter("length")
fun bindSpecieLength(view: MaterialTextView, length: Double?) {
    if (length != null) {
        val number: Double = length.toDouble()
        val formatter: NumberFormat = NumberFormat.getInstance(prefs.getAppLocale())
        // The app locale sets the decimal separator, and %.1f rounds to one decimal: 12.34 shows
        // as 12.3 cm.
        view.text = String.format(prefs.getAppLocale(), "%.1f cm", number)
    }
}

@BindingAdapter("length")
fun bindSpecieLength(view: Chip, length: Double?) {
    if (length != null) {
        val number: Double = length.toDouble()
        val formatter: NumberFormat = NumberFormat.getInstance(prefs.getAppLocale())
        view.text = String.format(prefs.getAppLocale(), "%.1f cm", number)
    }
}

@BindingAdapter("distanceTo")
fun bindDistanceTo(view: MaterialTextView, distanceTo: Double?) {
    if (distanceTo != null) {
        val number: Double = distanceTo.toDouble()
        // Formatted the same way as length, with one decimal in the app locale: 3.25 shows as 3.3
        // km or 3,3 km depending on the locale.
        view.text = String.format(prefs.getAppLocale(), "%.1f km", number)
    }
}

/*********************************************************************************************
 *  Joined date
 *********************************************************************************************/
@BindingAdapter("joinedDate")
fun bindJoinedDate(view: MaterialTextView, created: Date?) {
    if (created != null) {
        // The formatted date is passed as the format argument of the joined_date string resource.
        view.text = view.context.getString(R.string.joined_date, dateFormat.format(created))
    }
}

/*********************************************************************************************
 *  Date and time
 *********************************************************************************************/
@BindingAdapter("formatDate")
fun bindLocalDateTimeDate(view: MaterialTextView, date: LocalDateTime?) {
    if (date != null) {
        view.text = dateTimeDateFormat.format(date)
    }
}

@BindingAdapter("formatTime")
fun bindLocalDateTimeTime(view: MaterialTextView, date: LocalDateTime?) {
    if (date != null) {
        view.text = dateTimeTimeFormat.format(date)
    }
}

@BindingAdapter("formatDateAndTime")
fun bindLocalDateAndTime(view: MaterialTextView, date: Date?) {
    if (date != null) {
        // The Date is converted to a LocalDateTime first because the threeten formatter works on
        // temporal types, not on java.util.Date.
        val convertedDate = date.convertToLocalDateTimeViaInstant()
        view.text = dateAndTimeFormat.format(convertedDate)
    }
}

@BindingAdapter("formatDuration")
fun bindDuration(view: MaterialTextView, contest: Contest?) {
    if (contest != null) {
        // A contest without a duration leaves the text as it was. Otherwise the text shows both
        // ends as dd.MM.yyyy joined by a dash.
        contest.duration?.let {
            view.text = "${dateTimeDateFormatDate.format(it.from)} - ${dateTimeDateFormatDate.format(it.to)}"
        }
    }
}

/*********************************************************************************************
 *  User
 *********************************************************************************************/
@BindingAdapter("firstname", "lastname")
fun bindFullName(
    textview: MaterialTextView,
    firstName: String?,
    lastName: String?
) {
    val sb = StringBuilder()

    // The literal text "null" counts as a missing name. An empty first name, or a "null" first
    // name with no last name, shows the anonymous_user string.
    if (firstName.isNullOrEmpty() || (firstName == "null" && lastName.isNullOrEmpty())) {
        sb.append(textview.context.getString(R.string.anonymous_user))
        textview.text = sb.toString()
        return
    }

    // A "null" last name also shows anonymous_user, even when a real first name is present.
    if (lastName == "null") {
        sb.append(textview.context.getString(R.string.anonymous_user))
        textview.text = sb.toString()
        return
    }

    // With "ola" and "nordmann" the result is "Ola Nordmann". With only a last name, the result is
    // that name capitalised with no leading space.
    if (!firstName.isNullOrEmpty() && firstName != "null") {
        sb.append(firstName.capitalize(Locale.ROOT))
    }

    if (!lastName.isNullOrEmpty() && lastName != "null") {
        if (!firstName.isNullOrEmpty() && firstName != "null") sb.append(" ")
        sb.append(lastName.capitalize())
    }


    textview.text = sb.toString()
}

/*********************************************************************************************
 *  Place
 *********************************************************************************************/
@BindingAdapter("addressLong")
fun bindAddress(view: MaterialTextView, place: SearchSuggestion?) {
    if (place != null) {
        // A suggestion without an address sets the text to null.
        view.text = place.address?.formattedAddress(SearchAddress.FormatStyle.Long)
    }
}

@BindingAdapter("hyperlink")
fun bindHyperlink(textView: TextView, enable: Boolean?) {
    // Only true installs link handling. False or null leave the current movement method in place.
    if (enable == true) {
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
