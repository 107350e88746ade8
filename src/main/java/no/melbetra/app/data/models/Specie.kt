/*
 * Serializable species entry with a count, a score and a Latin name.
 */
package no.melbetra.app.data.models

import kotlinx.serialization.Serializable

@Serializable
data class Specie(
    val count: Int = 0,
    val score: Double = 0.0,
    val latinName: String = ""
)
