/*
 * Wraps one search hit from a water location, a map feature or a search suggestion, tagged with
 * its source type and a distance. Key, icon and label are computed once at construction, while
 * name and address are read on each call and fall back from one source to the next. The companion
 * turns a result into a Location by its type and maps its class string to a LocationResultType.
 */
package no.melbetra.app.data.models

import com.mapbox.search.result.SearchSuggestion
import no.melbetra.app.data.models.WaterLocation.Companion.toLocation
import no.melbetra.app.utils.exts.componentsAddress

data class LocationSearchResult(
    var searchSuggestion: SearchSuggestion? = null,
    var waterLocation: WaterLocation? = null,
    var waterMapFeature: WaterMapFeature? = null,
    var type: LocationSuggestionType = LocationSuggestionType.PLACE,
    var distanceToMeters: Double = Double.MAX_VALUE
) {
    /**
     * Set once at construction, so later changes to the var fields leave it unchanged; with all
     * three sources null, name is "" and the key is the bare type name, such as "PLACE".
     */
    val key: String = waterLocation?.osm_id
        ?: waterMapFeature?.osmId
        ?: searchSuggestion?.id
        ?: type.name + name

    /**
     * For WATER and FEATURE, the folded class decides the icon: an fclass of "canal" gives RIVER's
     * icon, and a missing class gives PLACE's icon.
     */
    val iconResInt = when (type) {
        LocationSuggestionType.WATER, LocationSuggestionType.FEATURE -> toLocationResultType(
            this
        ).iconResInt

        LocationSuggestionType.PLACE -> LocationResultType.PLACE.iconResInt
        LocationSuggestionType.MAPBOX -> LocationResultType.PLACE.iconResInt
    }

    val labelResInt = when (type) {
        LocationSuggestionType.WATER, LocationSuggestionType.FEATURE -> toLocationResultType(
            this
        ).labelResInt

        LocationSuggestionType.PLACE -> LocationResultType.PLACE.labelResInt
        LocationSuggestionType.MAPBOX -> LocationResultType.PLACE.labelResInt
    }

    fun getAddress(): String? {
        return getAddress(this)
    }


    val name: String
        get() {
            return waterLocation?.name ?: waterMapFeature?.name ?: searchSuggestion?.name ?: ""
        }

    companion object {
        fun toLocation(result: LocationSearchResult?): Location? {
            if (result == null) {
                return null
            }
            return when (result.type) {
                // PLACE results also convert through waterLocation, giving null when it is absent.
                LocationSuggestionType.WATER, LocationSuggestionType.PLACE -> {
                    result.waterLocation?.toLocation()
                }

                LocationSuggestionType.FEATURE -> {
                    result.waterMapFeature?.toLocation()
                }

                // Only this branch copies distanceToMeters onto the new Location.
                LocationSuggestionType.MAPBOX -> {
                    val loc = Location.fromSearchSuggestion(result.searchSuggestion)
                    loc.distanceToMeters = result.distanceToMeters
                    loc
                }
            }
        }

        /**
         * Never actually null, because the chain ends at name, which is a non-null String that may
         * be empty.
         */
        fun getAddress(result: LocationSearchResult): String? {
            return result.waterLocation?.getLocationAddress() ?: result.waterMapFeature?.getLocationAddress()
            ?: result.searchSuggestion?.address?.componentsAddress()
            ?: result.name
        }

        fun toLocationResultType(result: LocationSearchResult?, toLakesAndRivers: Boolean = true): LocationResultType {
            // The water location's fclass wins over the feature's layerId; if both are missing,
            // null maps to PLACE.
            val fclass = result?.waterLocation?.fclass ?: result?.waterMapFeature?.layerId
            return if (toLakesAndRivers) {
                LocationResultType.toWaterAndRiver(fclass)
            } else {
                LocationResultType.fromString(fclass)
            }
        }
    }
}
