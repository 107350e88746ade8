/*
 * Formats nullable gram and centimetre values with one decimal, using the locale from prefs for
 * the decimal separator. A null value gives an empty string.
 */
package no.melbetra.app.utils.exts

import java.text.NumberFormat
import no.melbetra.app.application.prefs

fun Number?.weightToString(): String {
    return if (this == null) {
        ""
    } else if (this.toDouble() >= 1000) {
        val formatter: NumberFormat = NumberFormat.getInstance(prefs.getAppLocale())
        String.format(prefs.getAppLocale(), "%.1f kg", this.toDouble() / 1000)
    } else {
        val formatter: NumberFormat = NumberFormat.getInstance(prefs.getAppLocale())
        String.format(prefs.getAppLocale(), "%.1f g", this.toDouble())
    }
}

fun Number?.lengthToString(): String {
    return if (this == null) {
        ""
    } else {
        val formatter: NumberFormat = NumberFormat.getInstance(prefs.getAppLocale())
        // %f only accepts floating-point values, so integral numbers are widened first
        String.format(prefs.getAppLocale(), "%.1f cm", this.toDouble())
    }
}
