/*
 * Holds one text in several languages and returns the variant for the saved language setting,
 * falling back to English when that variant is null.
 */
package no.melbetra.app.data.models

import kotlinx.serialization.Serializable
import no.melbetra.app.application.prefs

@Serializable
data class LocalizedLanguage(
    var en: String? = null,
    var no: String? = null,
    var se: String? = null,
    var sv: String? = null,
    var sw: String? = null,
    var da: String? = null,
    var dk: String? = null,
    var de: String? = null
) {
    fun getString(): String? {
        return try {
            // Several codes share one slot: locale "nn" returns no, or en if no is null. An
            // exception reading prefs yields en.
            when (prefs.languageLocale) {
                "nb", "nn", "no" -> no ?: en
                "se", "sv", "sw" -> se ?: sv ?: sw ?: en
                "da", "dk" -> da ?: dk ?: en
                "de" -> de ?: en
                else -> en
            }
        } catch (e: Exception) {
            en
        }
    }
}
