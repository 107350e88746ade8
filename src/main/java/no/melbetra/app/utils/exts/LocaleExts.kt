package no.melbetra.app.utils.exts

import java.util.Locale

fun Locale?.getCountryFlagEmoji(): String {
    // A null locale, or a country code that is not two letters (such as empty), gives an empty
    // string.
    if (this?.country?.length != 2) {
        return ""
    }

    val countryCodeCaps = this.country.uppercase(Locale.ROOT)
    // Shift each letter A-Z into the regional indicator symbol range
    return countryCodeCaps.map {
        // 127397 is U+1F1E6 minus 'A' (65), so 'A' maps to U+1F1E6.
        Character.toChars(it.code + 127397).concatToString()
    }.joinToString(separator = "")
}
