/*
 * Encodes latitude and longitude into geohash text and decodes it back. Each character narrows the
 * box by five halvings, taking longitude and latitude in turn. Cells are equal when their hash
 * text matches. neighborsWithinRadius walks the grid of same-size cells around a centre cell. For
 * each one it measures the haversine distance from the centre point to the cell's nearest point,
 * and keeps the cells within the radius.
 */
package no.melbetra.app.utils

import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A geohash cell: the base32 text of a latitude/longitude box. latitude and longitude are the
 * centre of the box; toString() gives the hash text.
 */
class GeoHash private constructor(
    private val hash: String,
    private val minLat: Double,
    private val maxLat: Double,
    private val minLng: Double,
    private val maxLng: Double
) {
    val latitude: Double get() = (minLat + maxLat) / 2
    val longitude: Double get() = (minLng + maxLng) / 2

    override fun toString() = hash
    override fun equals(other: Any?) = other is GeoHash && other.hash == hash
    override fun hashCode() = hash.hashCode()

    companion object {
        private const val BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz"
        private const val EARTH_RADIUS_KM = 6371.0

        /**
         * Bits alternate longitude, latitude, longitude ..., five to a character.
         */
        fun fromCoordinates(latitude: Double, longitude: Double, precision: Int = 12): GeoHash {
            // Out-of-range coordinates or a non-positive precision throw IllegalArgumentException.
            require(latitude in -90.0..90.0 && longitude in -180.0..180.0) { "Invalid coordinates $latitude, $longitude" }
            require(precision > 0) { "Invalid precision $precision" }
            val lat = doubleArrayOf(-90.0, 90.0)
            val lng = doubleArrayOf(-180.0, 180.0)
            val text = StringBuilder()
            var even = true
            var bits = 0
            var ch = 0
            while (text.length < precision) {
                val range = if (even) lng else lat
                val value = if (even) longitude else latitude
                val mid = (range[0] + range[1]) / 2
                ch = ch shl 1
                // A value exactly on the midpoint goes to the upper half. Trace for (0, 0) at
                // precision 1: the bits are 1, 1, 0, 0, 0, which is 24, giving 's' and the box lat
                // 0..45, lng 0..45.
                if (value >= mid) {
                    ch = ch or 1
                    range[0] = mid
                } else {
                    range[1] = mid
                }
                even = !even
                if (++bits == 5) {
                    text.append(BASE32[ch])
                    bits = 0
                    ch = 0
                }
            }
            // After the loop, lat and lng hold the final box of the last bit written.
            return GeoHash(text.toString(), lat[0], lat[1], lng[0], lng[1])
        }

        fun fromString(geoHash: String): GeoHash {
            val lat = doubleArrayOf(-90.0, 90.0)
            val lng = doubleArrayOf(-180.0, 180.0)
            var even = true
            // Lowercasing makes "9Q" and "9q" decode to the same cell, and the two compare equal.
            val text = geoHash.lowercase()
            require(text.isNotEmpty()) { "Empty geohash" }
            for (c in text) {
                val cd = BASE32.indexOf(c)
                require(cd >= 0) { "Invalid geohash $geoHash" }
                // The bits are read from most to least significant, in the same longitude-first
                // order the encoder writes them.
                for (shift in 4 downTo 0) {
                    val range = if (even) lng else lat
                    val mid = (range[0] + range[1]) / 2
                    if ((cd shr shift) and 1 == 1) range[0] = mid else range[1] = mid
                    even = !even
                }
            }
            return GeoHash(text, lat[0], lat[1], lng[0], lng[1])
        }

        /**
         * The cells of the same precision as [center] that come within [radiusInKm] of its centre,
         * [center] itself left out, nearest rows first.
         */
        fun neighborsWithinRadius(center: GeoHash, radiusInKm: Double): List<GeoHash> {
            val precision = center.hash.length
            // At precision 5 (25 bits: 13 longitude, 12 latitude), both steps are 0.0439453125°.
            val latStep = center.maxLat - center.minLat
            val lngStep = center.maxLng - center.minLng
            // About 111.195 km per degree along a great circle.
            val kmPerDegree = Math.toRadians(1.0) * EARTH_RADIUS_KM
            // For example, a 10 km radius with a 0.0439° step (≈4.887 km) gives ceil(2.046) = 3
            // rows each way.
            val latCells = ceil(radiusInKm / (latStep * kmPerDegree)).toInt()
            // Cells get narrower with latitude. At 60° the 4.887 km width becomes ≈2.443 km, so a
            // 10 km radius needs 5 columns each way.
            val lngKm = lngStep * kmPerDegree * cos(Math.toRadians(center.latitude))
            // The column count is capped at half the globe's columns: 4096 at precision 5.
            val maxLngCells = (180 / lngStep).toInt()
            val lngCells = if (lngKm <= 0) maxLngCells else min(ceil(radiusInKm / lngKm).toInt(), maxLngCells)
            val result = LinkedHashSet<GeoHash>()
            // Row 0 is visited once. Every other offset is visited below and then above the
            // centre, so nearer rows are added first.
            for (i in 0..latCells) for (latSign in if (i == 0) listOf(1) else listOf(-1, 1)) {
                val lat = center.latitude + latSign * i * latStep
                // Rows past a pole are skipped.
                if (lat < -90 || lat > 90) continue
                for (j in -lngCells..lngCells) {
                    // Columns wrap across ±180°. When they run all the way round, the set drops
                    // the repeated cells.
                    val lng = wrapLongitude(center.longitude + j * lngStep)
                    val cell = fromCoordinates(lat, lng, precision)
                    if (cell == center) continue
                    // Nearest point of the cell to the centre.
                    val nearLat = center.latitude.coerceIn(cell.minLat, cell.maxLat)
                    // delta is the wrapped longitude offset of the cell's centre. Within half a
                    // step, the cell shares the centre's column and its nearest longitude is the
                    // centre's own. Otherwise the nearest longitude is the cell's near edge.
                    val delta = wrapLongitude(cell.longitude - center.longitude)
                    val nearLng = if (abs(delta) <= lngStep / 2) center.longitude
                    else center.longitude + delta - Math.signum(delta) * lngStep / 2
                    if (distanceKm(center.latitude, center.longitude, nearLat, nearLng) <= radiusInKm) result.add(cell)
                }
            }
            return result.toList()
        }

        // Brings a longitude into [-180, 180): for example, 190 becomes -170 and 180 becomes -180.
        private fun wrapLongitude(lng: Double): Double {
            var value = lng
            while (value >= 180) value -= 360
            while (value < -180) value += 360
            return value
        }

        // This is the haversine great-circle distance on a sphere of radius 6371 km. One degree of
        // latitude gives about 111.195 km.
        private fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLng = Math.toRadians(lng2 - lng1)
            val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
            return 2 * EARTH_RADIUS_KM * asin(sqrt(a))
        }
    }
}
