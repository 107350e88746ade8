/*
 * Holds the picked location as a Mapbox Point; null by default.
 */
package no.melbetra.app.ui.compose.post.pickLocation

import com.mapbox.geojson.Point

data class PickLocationState(
    val point: Point? = null,
)
