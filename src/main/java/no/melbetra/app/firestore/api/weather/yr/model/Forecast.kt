/*
 * Serializable root of a forecast that holds type, geometry and properties; each defaults to null,
 * so absent keys still decode.
 */
package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable

@Serializable
data class Forecast(
    val type: String?=null,
    val geometry: Geometry?=null,
    val properties: Properties?=null
)
