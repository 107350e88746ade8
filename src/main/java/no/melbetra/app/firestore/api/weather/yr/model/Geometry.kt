/*
 * Serializable geometry with a type and a coordinate list; both are null when their keys are
 * absent.
 */
package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable

@Serializable
data class Geometry(
    val type: String?=null,
    val coordinates: List<Float>?=null
)
