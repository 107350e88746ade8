/*
 * Describes an inland water with its species and optional map feature, and derives a geohash, a
 * reference string and a Firestore point from its latitude and longitude.
 */
package no.melbetra.app.ui.compose.map

import com.google.firebase.firestore.GeoPoint
import com.mapbox.geojson.Feature
import no.melbetra.app.data.models.Species
import no.melbetra.app.utils.GeoHash

data class InlandWater(
    val countryCode: String,
    val fid: Number,
    val id: String,
    val latitude: Number,
    val longitude: Number,
    val moh: String,
    val name: String,
    var species: List<Species>,
    val feature: Feature? = null
){

    /**
     * Rebuilt from geoHash on each read, since nothing here is cached.
     */
    val uniqueReference: String
        get() = "inland_water_${this.geoHash}"

    val geoHash: GeoHash
        get() = GeoHash.fromCoordinates(latitude.toDouble(), longitude.toDouble())

    /**
     * Converts both Number fields to Double, passing latitude first.
     */
    val firestoreGeoPoint: GeoPoint
        get() = GeoPoint(this.latitude.toDouble(), this.longitude.toDouble())
}
