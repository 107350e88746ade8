/*
 * Converts between Firestore GeoPoint, Mapbox Point and two-element longitude-first arrays, and
 * measures the distance between Points with the platform's Location calculation.
 */
package no.melbetra.app.utils.exts

import android.location.Location
import com.google.firebase.firestore.GeoPoint
import com.mapbox.geojson.Point

fun GeoPoint.toPoint(): Point {
    return Point.fromLngLat(longitude, latitude)
}

fun Point.toDoubleArray(): DoubleArray {
    return doubleArrayOf(longitude(), latitude())
}

fun DoubleArray.toPoint(): Point {
    if (this.size == 2) {
        if (this[0] == 0.0 && this[1] == 0.0) {
            return Point.fromLngLat(0.0, 0.0)
        }
        return Point.fromLngLat(this[0], this[1])
    } else {
        throw Exception("DoubleArray must have size 2")
    }
}

@Suppress("FunctionName")
fun Point(lng: Double, lat: Double): Point {
    return Point.fromLngLat(lng, lat)
}

fun Point.distanceTo(point: Point?): Double {
    // A null point gives a distance of 0.0 meters.
    if (point == null) return 0.0
    val distance = FloatArray(1)
    Location.distanceBetween(
        this.latitude(), this.longitude(),
        point.latitude(), point.longitude(), distance
    )
    return distance[0].toDouble()
}
