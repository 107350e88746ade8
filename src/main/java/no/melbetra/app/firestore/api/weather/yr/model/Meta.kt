/*
 * Serializable pair of updated_at text and units; either field defaults to null when absent.
 */
package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable

@Serializable
data class Meta(
    val updated_at: String? = null,
    val units: Units? = null
)
