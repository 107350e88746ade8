/*
 * Serializable wrapper around one optional summary, which stays null when its key is missing.
 */
package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable

@Serializable
data class Next_12_hours(
    val summary: Summary? = null
)
