/*
 * Describes a fishing spot for one species, and derives a geohash, a reference string and a
 * Firestore GeoPoint from its coordinates, substituting (0.0, 0.0) when the coordinates are out of
 * range.
 */
package no.melbetra.app.ui.compose.map

import com.google.firebase.firestore.GeoPoint
import no.melbetra.app.data.models.Species
import no.melbetra.app.utils.GeoHash

/**
 * Data class representing a fishing spot for a specific species
 */
data class SpeciesFishingSpot(
    val latitude: Double,
    val longitude: Double, 
    val countryCode: String,
    val documentPath: String? = null,
    val trackAnalytics: Boolean = true, // Whether to track analytics for this spot
    var specie: Species
) {
    /**
     * The bounds are inclusive, so latitude 90 and longitude -180 pass, while latitude 90.5 fails.
     */
    fun hasValidCoordinates(): Boolean {
        return !(latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180)
    }

    /**
     * The reference is built from geoHash, so every spot with invalid coordinates gets the same
     * reference.
     */
    val uniqueReference: String
        get() = "species_fishing_spot_${geoHash}"

    val geoHash: GeoHash
        get() = if (hasValidCoordinates()) {
            GeoHash.fromCoordinates(latitude, longitude)
        } else {
            GeoHash.fromCoordinates(0.0, 0.0)
        }

    val firestoreGeoPoint: GeoPoint
        get() = if (hasValidCoordinates()) {
            GeoPoint(latitude, longitude)
        } else {
            GeoPoint(0.0, 0.0)
        }
}
