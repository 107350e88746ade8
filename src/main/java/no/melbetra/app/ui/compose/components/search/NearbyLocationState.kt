/*
 * Immutable snapshot of a nearby location, its map point, distance in meters, the user's point, a
 * creation timestamp and an update flag.
 */
package no.melbetra.app.ui.compose.components.search

import com.mapbox.geojson.Point
import no.melbetra.app.data.models.Location

data class NearbyLocationState(
    val nearbyLocation: Location? = null,
    val point: Point? = null,
    val distanceToMeters: Double = 0.0,
    val userPoint: Point? = null,
    val updated: Long = System.currentTimeMillis(),
    val updateNearby: Boolean = false,
)
