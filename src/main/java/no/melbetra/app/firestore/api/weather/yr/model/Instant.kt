/*
 * Serializable wrapper around one Details value, which stays null when the details key is absent.
 */
package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable

@Serializable
data class Instant(
    val details: Details?=null
)
