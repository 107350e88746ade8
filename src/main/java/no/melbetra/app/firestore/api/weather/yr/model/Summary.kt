/*
 * Serializable summary carrying an optional symbol code, null when absent.
 */
package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable

@Serializable
data class Summary(
    val symbol_code: String? = null
)
