/*
 * Builds an all-null Location and compares Locations and their Positions. Two Locations match only
 * when every text field is equal and their positions match. Positions must share a geohash and
 * have coordinates within a small distance.
 */
@file:JvmName("LocationKt")

package no.melbetra.app.data.models

import no.melbetra.app.utils.exts.distanceTo
import no.melbetra.app.utils.exts.toPoint

fun Location.Companion.empty(): Location {
    // The twelve constructor arguments are all null, so every field of the result starts unset.
    return Location(null, null, null, null, null, null, null, null, null, null, null, null)
}

fun Location.Companion.isEqual(l1: Location?, l2: Location?): Boolean =
    when {
        l1 === l2 -> true
        l1 == null || l2 == null -> false
        l1::class != l2::class -> false
        else -> l1.country == l2.country &&
            l1.locality == l2.locality &&
            l1.place == l2.place &&
            l1.region == l2.region &&
            l1.district == l2.district &&
            l1.houseNumber == l2.houseNumber &&
            l1.neighborhood == l2.neighborhood &&
            l1.postcode == l2.postcode &&
            l1.street == l2.street &&
            l1.name == l2.name &&
            Location.Position.isEqual(l1.position, l2.position)
    }

fun Location.Position.Companion.isEqual(p1: Location.Position?, p2: Location.Position?): Boolean =
    when {
        p1 === p2 -> true
        p1 == null || p2 == null -> false
        p1::class != p2::class -> false
        else -> {
            var isEqualLocation: Boolean

            val point1 = p1.coordinates?.toPoint()
            val point2 = p2.coordinates?.toPoint()

            // When either point is null, the positions match only if both are null, so one set and
            // one missing never match.
            if (point1 == null || point2 == null) {
                isEqualLocation = point1 == null && point2 == null
            } else {
                // points closer than the tolerance count as the same place
                isEqualLocation = point1.distanceTo(point2) <= 0.001
            }

            // The geohash must also be equal, so points within tolerance but with different
            // geohashes still compare unequal.
            p1.geohash == p2.geohash &&
                isEqualLocation
        }
    }
