/*
 * Serializable holder for a six-hour forecast's optional summary and details, both defaulting to
 * null.
 */
package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable

@Serializable
data class Next_6_hours(
    val summary: Summary? = null,
    val details: Details? = null
)
