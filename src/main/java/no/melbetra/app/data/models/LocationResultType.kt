/*
 * Maps raw class strings onto seven result kinds, each holding the string it matches plus a label
 * resource and an icon resource. fromString keeps the finer kind, toWaterAndRiver folds every
 * water string into RIVER or LAKE, and isFreshWaterType only tests membership. Null or unknown
 * input gives PLACE or false.
 */
package no.melbetra.app.data.models

import no.melbetra.app.R

enum class LocationResultType(
    val fclass: String,
    val labelResInt: Int,
    val iconResInt: Int
) {
    LAKE("water", R.string.label_lakes, R.drawable.ic_water),
    RIVER("river", R.string.label_rivers, R.drawable.ic_river),
    STREAM("stream", R.string.label_rivers, R.drawable.ic_river),
    RESERVOIR("reservoir", R.string.label_lakes, R.drawable.ic_water),
    DRAIN("drain", R.string.label_rivers, R.drawable.ic_water),
    CANAL("canal", R.string.label_rivers, R.drawable.ic_river),
    PLACE("place", R.string.label_location, R.drawable.ic_24_location_pin);

    companion object {
        /**
         * "waterways" and "waterbodies" have no constant of their own and land on RIVER and LAKE;
         * null and any other string give PLACE.
         */
        fun fromString(value: String?): LocationResultType {
            return when (value) {
                "river" -> RIVER
                "canal" -> CANAL
                "water" -> LAKE
                "waterways" -> RIVER
                "waterbodies" -> LAKE
                "stream" -> STREAM
                "drain" -> DRAIN
                "reservoir" -> RESERVOIR
                else -> PLACE
            }
        }

        /**
         * Canal and stream become RIVER while drain and reservoir become LAKE, so "drain" gives
         * LAKE here but DRAIN from fromString.
         */
        fun toWaterAndRiver(value: String?): LocationResultType {
            return when (value) {
                "river" -> RIVER
                "canal" -> RIVER
                "waterways" -> RIVER
                "stream" -> RIVER
                "drain" -> LAKE
                "water" -> LAKE
                "waterbodies" -> LAKE
                "reservoir" -> LAKE
                else -> PLACE
            }
        }

        /**
         * True for exactly the eight strings both mappers treat as water, so a new water string
         * must be added in all three places.
         */
        fun isFreshWaterType(value: String?): Boolean {
            return when (value) {
                "river" -> true
                "stream" -> true
                "waterways" -> true
                "canal" -> true
                "drain" -> true
                "water" -> true
                "waterbodies" -> true
                "reservoir" -> true
                else -> false
            }
        }
    }
}
