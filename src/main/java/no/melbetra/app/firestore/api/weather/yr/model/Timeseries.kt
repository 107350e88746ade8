package no.melbetra.app.firestore.api.weather.yr.model

import kotlinx.serialization.Serializable

/**
 * One forecast step: its ISO time (e.g. "2024-05-01T12:00:00Z") and the values for it.
 */
@Serializable
data class Timeseries(
    val time: String? = null,
    val data: Data? = null
)
