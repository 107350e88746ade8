/*
 * Converts a waypoint between its Firestore form, where the identity fields are excluded from the
 * stored document, and a serialized shared form. Creating a waypoint writes a Writable whose
 * timestamps are filled in by the server. Updating sends a field map that leaves created
 * untouched. A shared waypoint becomes a map Waypoint, with its position taken from a geohash when
 * one is present.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.IgnoreExtraProperties
import com.mapbox.geojson.Point
import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.ui.compose.map.Waypoint
import no.melbetra.app.ui.compose.map.WaypointType
import no.melbetra.app.utils.GeoHash
import no.melbetra.app.utils.exts.Point

@IgnoreExtraProperties
@Serializable
data class WaypointData (
    @get:Exclude override var id: String? = null,
    @get:Exclude override var documentPath: String? = null,
    @Contextual var geoPoint : GeoPoint = GeoPoint(0.0,0.0),
    val type : String = "",
    val description : String = "",
    @Serializable(with = DateSerializer::class) var created : Date ?= null,
    @Serializable(with = DateSerializer::class) var updated : Date ?= null
): Id {
    fun createFirestoreData() : Writable {
        // Both timestamps are server sentinels, so the stored times come from the server at write
        // time rather than from the device clock.
        return Writable(geoPoint, type, description, FieldValue.serverTimestamp(), FieldValue.serverTimestamp())
    }

    /**
     * The created key is left out, so an update keeps the original creation time.
     */
    fun updateFireStoreData() : Map<String, Any> {
        return mapOf(
            "geoPoint" to geoPoint,
            "type" to type,
            "description" to description,
            "updated" to FieldValue.serverTimestamp()
        )
    }

    @Serializable
    data class SharedWaypointData (
        val type : String,
        val latitude: String,
        val longitude: String,
        val geoHash: String
    ){
        fun toWaypoint() : Waypoint? {
            // Returns null only when the geohash is empty and a coordinate is missing; for
            // example, latitude "59.9" with an empty longitude and an empty geohash gives null.
            if ((latitude.isEmpty() || longitude.isEmpty()) && geoHash.isEmpty()) {
                return null
            }

            // A geohash takes precedence over the explicit coordinates
            val point: Point = if (geoHash.isNotEmpty()) {
                val hash : GeoHash = GeoHash.fromString(geoHash)
                Point(hash.longitude, hash.latitude)
            } else {
                Point(longitude.toDouble(), latitude.toDouble())
            }

            val type : WaypointType = WaypointType.fromString(type)

            return Waypoint(point = point, type = type, shared = true)
        }
    }

    /**
     * Write shape with created and updated typed as FieldValue, so they can carry server timestamp
     * sentinels instead of Dates.
     */
    @Serializable
    data class Writable (
        @Contextual var geoPoint : GeoPoint,
        val type : String,
        val description : String = "",
        @Contextual val created: FieldValue ?= null,
        @Contextual val updated: FieldValue ?= null
    )
}
