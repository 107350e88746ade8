/*
 * Shows current weather values from a Forecast in text views. Each adapter asks the forecast
 * properties for the time serie matching the current moment with getTimeSerieForDate, then reads
 * one field from its instant details. It pairs that value with the unit of the same name from the
 * forecast metadata. Each adapter reads the clock separately. A null forecast clears the text.
 */
package no.melbetra.app.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import com.google.android.material.textview.MaterialTextView
import no.melbetra.app.firestore.api.weather.yr.model.Forecast
import org.threeten.bp.ZonedDateTime

@BindingAdapter("precipitation")
fun bindPrecipitation(view: MaterialTextView, forecast: Forecast?) {
    if (forecast != null) {
        // Any missing link in the chain, such as no time serie for now, gives a null value.
        val precipitationNow = forecast.properties?.let {
            val now = ZonedDateTime.now()
            it.getTimeSerieForDate(now)?.data?.instant?.details?.precipitation_amount
        }
        val unit = forecast.properties?.meta?.units?.precipitation_amount
        // Visibility depends only on whether the metadata has a precipitation unit, not on whether
        // a value was found. The null-forecast branch clears the text but does not change
        // visibility.
        if (unit.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = "$precipitationNow $unit"
        }
    } else {
        view.text = ""
    }
}

@BindingAdapter("windSpeed")
fun bindWindSpeed(view: MaterialTextView, forecast: Forecast?) {
    if (forecast != null) {
        val currentTimeSerie = forecast.properties?.let {
            val now = ZonedDateTime.now()
            it.getTimeSerieForDate(now)?.data?.instant?.details?.wind_speed
        }
        val unitWindSpeed = forecast.properties?.meta?.units?.wind_speed
        // The text is the wind speed followed by its unit, and 0 is printed in place of a missing
        // unit.
        view.text = "$currentTimeSerie ${unitWindSpeed ?: 0}"
    } else {
        view.text = ""
    }
}

@BindingAdapter("windDirection")
fun bindWindDirection(view: MaterialTextView, forecast: Forecast?) {
    if (forecast != null) {
        val currentTimeSerie = forecast.properties?.let {
            val now = ZonedDateTime.now()
            it.getTimeSerieForDate(now)?.data?.instant?.details?.wind_from_direction
        }
        val unitWindDirection = forecast.properties?.meta?.units?.wind_from_direction
        // The text is the direction value followed by its unit from the metadata.
        view.text = "$currentTimeSerie $unitWindDirection"
    } else {
        view.text = ""
    }
}

@BindingAdapter("temperature")
fun bindTemperature(view: MaterialTextView, forecast: Forecast?) {
    if (forecast != null) {
        val currentTimeSerie = forecast.properties?.let {
            val now = ZonedDateTime.now()
            it.getTimeSerieForDate(now)?.data?.instant?.details?.air_temperature
        }
        val unitTemperature = forecast.properties?.meta?.units?.air_temperature
        // The text is the air temperature followed by its unit, in the same value-then-unit form
        // as the other adapters.
        view.text = "$currentTimeSerie $unitTemperature"
    } else {
        view.text = ""
    }
}

@BindingAdapter("yrWeatherIcon")
fun bindYrWeatherIcon(view: AppCompatImageView, forecast: Forecast?) {
    // no icon is set
}
