/*
 * Models one water feature on the map: ids, an optional GeoJSON feature and center, place names,
 * and a mutable distance. getLocationAddress builds a display address from the place names.
 * recalculateDistanceToMeters relies on getCenterPoint and overwrites distanceToMeters, which
 * toLocation then copies into the Location it builds.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.GeoPoint
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement
import no.melbetra.app.firestore.datasource.location.LocationDataSource
import no.melbetra.app.ui.compose.map.MapConstants

data class WaterMapFeature(
    val layerId: String,
    val osmId: String,
    var feature: Feature? = null,
    val name: String? = null,
    val center: Point? = null,
    var distanceToMeters: Double = Double.MAX_VALUE, // distance from the reference point to the nearest feature point
    val geohashCode: String? = null,
    val popularityScore: Double? = 0.0,
    val city: String? = null,
    val country: String? = null,
    val county: String? = null,
    val state: String? = null,
) {
    fun firestoreCollection(): String? {
        return LocationDataSource.mapLayerIdToFirebaseCollection(layerId)
    }

    /**
     * Joins the non-blank parts with ", ", dropping county or state when they repeat an earlier
     * part; for example city "Bergen", county "Bergen", state null and country "Norway" give
     * "Bergen, Norway". Country is not compared with the others.
     */
    fun getLocationAddress(): String = listOfNotNull(
        city?.takeIf { it.isNotBlank() },
        county?.takeIf { it.isNotBlank() && it != city },
        state?.takeIf { it.isNotBlank() && it != city && it != county },
        country?.takeIf { it.isNotBlank() }
    ).joinToString(", ")

    // Helper function to recalculate distance
    fun recalculateDistanceToMeters(
        referencePoint: Point?
    ) {
        // Keeps the smaller of two distances: to the feature's nearest geometry point and to its
        // center. When referencePoint is null, no nearest point is looked up, so the first
        // distance gets null as its target.
        this.distanceToMeters = listOf(
            MapConstants.calculateDistanceToMeters(
                referencePoint,
                referencePoint?.let {
                    MapConstants.getFeatureNearestGeometryPoint(
                        it,
                        this.feature
                    )
                }
            ),
            MapConstants.calculateDistanceToMeters(
                referencePoint,
                this.getCenterPoint()
            )
        ).minOrNull() ?: Double.MAX_VALUE
    }

    /**
     * A stored center takes priority; otherwise the Turf center of the feature's geometry is used.
     */
    fun getCenterPoint(): Point? = this.center ?: TurfMeasurement.center(this.feature)?.let { it.geometry() as Point }

    fun toLocation(): Location {
        // With no center, the position falls back to latitude and longitude 0.0.
        return Location(
            "$name, $city, $country",
            country,
            city,
            name,
            county,
            null,
            null,
            null,
            null,
            null,
            name,
            Location.Position(
                coordinates = GeoPoint(center?.latitude() ?: 0.0, center?.longitude() ?: 0.0),
                geohash = geohashCode
            ),
            null,
            country,
            distanceToMeters
        )
    }
}
