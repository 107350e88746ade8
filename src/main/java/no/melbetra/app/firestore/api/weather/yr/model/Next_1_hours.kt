/*
 * Serializable summary and details pair; each field defaults to null when its key is missing.
 */
package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable

@Serializable
data class Next_1_hours(
    val summary: Summary? = null,
    val details: Details? = null
)
