/*
 * Builds an analytics record for a map tap, with one companion factory for each kind of map item.
 * Each factory returns null when there is nothing to record, so callers should skip null results.
 * Fishing spots must pass three filters, while inland waters and selected water locations are
 * converted from any non-null input.
 */
package no.melbetra.app.utils.analytics

import com.google.firebase.firestore.GeoPoint

import java.util.Locale

import no.melbetra.app.ui.compose.map.InlandWater
import no.melbetra.app.ui.compose.map.ProtectedArea
import no.melbetra.app.ui.compose.map.SelectedWaterLocation
import no.melbetra.app.ui.compose.map.SpeciesFishingSpot

data class MapClickEvent(
    val uniqueReference: String,
    val geoPoint: GeoPoint,
    val geoHash: String,
    val countryCode: String,
    val type: String, // species_fishing_spot, inland_water, or the selected water location's fclass
    val name: String,
) {

    companion object {
        fun fromFishingSpot(fishingSpot: SpeciesFishingSpot): MapClickEvent? {
            // In this order, a spot yields null if it is not flagged for analytics, has no Latin
            // name, or has invalid coordinates.
            if (!fishingSpot.trackAnalytics) return null
            if (fishingSpot.specie.latinName == null) return null
            if (!fishingSpot.hasValidCoordinates()) return null
            // The country code is upper-cased with Locale.ROOT so the result does not depend on
            // the device language; for example, no becomes NO.
            return MapClickEvent(
                uniqueReference = fishingSpot.uniqueReference,
                geoPoint = fishingSpot.firestoreGeoPoint,
                geoHash = fishingSpot.geoHash.toString(),
                countryCode = fishingSpot.countryCode.uppercase(Locale.ROOT),
                type = "species_fishing_spot",
                name = fishingSpot.specie.latinName.orEmpty()
            )
        }

        fun fromInlandWater(inlandWater: InlandWater?): MapClickEvent? {
            return inlandWater?.let {
                MapClickEvent(
                    uniqueReference = it.uniqueReference,
                    geoPoint = it.firestoreGeoPoint,
                    geoHash = it.geoHash.toString(),
                    countryCode = it.countryCode.uppercase(Locale.ROOT),
                    type = "inland_water",
                    name = it.name,
                )
            }
        }

        fun fromSelectedWaterLocation(waterLocation: SelectedWaterLocation?): MapClickEvent? {
            return waterLocation?.let {
                val selected = it.selected
                // Because let is inline, this return exits fromSelectedWaterLocation itself. A
                // location with no selected item gives null, and its country code is used as is,
                // without upper-casing.
                return if (selected != null) {
                    MapClickEvent(
                        uniqueReference = selected.getUniqueReference(),
                        geoPoint = selected.getFirestoreGeoPoint(),
                        geoHash = selected.geohash_code,
                        countryCode = it.countryCode,
                        type = selected.fclass,
                        name = selected.name,
                    )
                } else null
            }
        }

        /**
         * Returns null for every input, so taps on protected areas produce no event.
         */
        fun fromProtectedArea(area: ProtectedArea?): MapClickEvent? {
            return null
        }
    }
}
