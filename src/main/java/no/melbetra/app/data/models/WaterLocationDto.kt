/*
 * Serializable id and collection strings, each defaulting to empty when absent.
 */
package no.melbetra.app.data.models

import kotlinx.serialization.Serializable

@Serializable
data class WaterLocationDto(
    val id: String = "",
    val collection: String = ""
)
