/*
 * Holds one map waypoint: its Mapbox point, an optional reverse-geocoded location, a type, a name
 * and Firestore identifiers. Almost every derived value depends on point: validity, the geohash,
 * the Firestore GeoPoint and conversion to WaypointData all yield false or null while it is unset.
 * toWaypointData and fromWaypointData convert to and from the stored form, so the type string
 * written by one must be readable by WaypointType.fromString.
 */
package no.melbetra.app.ui.compose.map

import android.content.Context
import com.google.firebase.firestore.GeoPoint
import com.mapbox.geojson.Point
import java.util.Date
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.WaypointData
import no.melbetra.app.utils.GeoHash
import no.melbetra.app.utils.exts.toReverseGeoLocation

/**
 * Equality, hashCode and copy() of this data class cover every constructor property, including the
 * mutable point, location and id, so changing those changes how an instance compares.
 */
data class Waypoint(
    var point: Point? = null,
    var location: Location? = null,
    val type: WaypointType = WaypointType.POINT_OF_INTEREST,
    val name: String = "",
    val edit: Boolean = false,
    var version: Int = 0,
    val date: Date = Date(),
    val shared: Boolean = false,
    val updateAnnotation: Boolean = false,
    val initZoom: Double = 11.0,
    override var id: String? = null,
    override var documentPath: String? = null
) : Id {

    fun isValid(): Boolean {
        return point != null
    }

    /**
     * Resets id, point and location on this same instance and returns it; type, name, date and the
     * other properties keep their values, and isValid returns false afterwards.
     */
    fun clear(): Waypoint {

        id = null
        point = null
        location = null

        return this

    }

    fun getUniqueReference(): String {
        return "waypoint_private_${getGeoHash()}"
    }

    fun getGeoHash(): GeoHash? {
        point?.let {
            return GeoHash.fromCoordinates(it.latitude(), it.longitude())
        }
        return null
    }

    fun getFirestoreGeoPoint(): GeoPoint? {
        point?.let {
            return GeoPoint(it.latitude(), it.longitude())
        }
        return null
    }

    /**
     * Replaces location with the reverse lookup of the current point, so it only reflects point as
     * of this call and must be repeated after point changes.
     */
    fun updateLocation(context: Context) {
        location = point
            .toReverseGeoLocation(context).get()
    }

    fun toWaypointData(): WaypointData? {
        // The type is stored as the lowercase enum name, e.g. HOT_SPOT becomes "hot_spot", which
        // fromString maps back; with no point the result is null.
        this@Waypoint.getFirestoreGeoPoint()?.let { gp ->
            return WaypointData(
                id = this@Waypoint.id,
                documentPath = this@Waypoint.documentPath,
                geoPoint = gp,
                type = this@Waypoint.type.name.lowercase(),
                description = this@Waypoint.name
            )
        }
        return null
    }

    companion object {

        /**
         * Point.fromLngLat takes longitude first while GeoPoint holds latitude first, so the
         * arguments are swapped on purpose; date prefers updated, then created, then the current
         * time.
         */
        fun fromWaypointData(waypointData: WaypointData): Waypoint {
            return Waypoint(
                id = waypointData.id,
                documentPath = waypointData.documentPath,
                point = Point.fromLngLat(waypointData.geoPoint.longitude, waypointData.geoPoint.latitude),
                type = WaypointType.fromString(waypointData.type),
                name = waypointData.description,
                date = waypointData.updated ?: waypointData.created ?: Date()
            )
        }

    }

}
