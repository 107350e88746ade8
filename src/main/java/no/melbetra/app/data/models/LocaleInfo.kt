package no.melbetra.app.data.models

/**
 * Represents information about a locale.
 *
 * @property countryCode The country code.
 * @property countryName The country name.
 * @property languageCode The language code.
 * @property flagEmoji The emoji flag for the locale.
 */
data class LocaleInfo(
    val countryCode: String,
    val countryName: String,
    val languageCode: String,
    val flagEmoji: String
)
