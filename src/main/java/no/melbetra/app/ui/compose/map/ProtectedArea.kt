/*
 * One protected area read from map feature properties, keeping its source feature.
 */
package no.melbetra.app.ui.compose.map

import com.mapbox.geojson.Feature

data class ProtectedArea(
    var location: String,
    var startDate: String,
    val endDate: String,
    var description: String,
    var feature: Feature? = null
)
