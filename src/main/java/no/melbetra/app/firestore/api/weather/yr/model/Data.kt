/*
 * Serializable forecast entry in which every field defaults to null, so absent keys decode without
 * error.
 */
package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable

@Serializable
data class Data(
    val instant: Instant? = null,
    val next_12_hours: Next_12_hours? = null,
    val next_1_hours: Next_1_hours? = null,
    val next_6_hours: Next_6_hours? = null
)
