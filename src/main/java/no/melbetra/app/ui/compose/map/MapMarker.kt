package no.melbetra.app.ui.compose.map

/**
 * Marker model for maps.
 *
 * @param uid Identifier of the marker.
 * @param data Model attached to this marker.
 */
data class MapMarker(
    val uid: Int,
    val data: Any,
)
