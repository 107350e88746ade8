/*
 * Lists every waypoint category with its display-name string resource, marker drawable and hex
 * colour. fromString turns a stored type string back into a constant and accepts either an ordinal
 * number or the lowercase constant name. Because ordinals follow declaration order, inserting,
 * removing or reordering constants changes which type an existing numeric value resolves to.
 */
package no.melbetra.app.ui.compose.map

import no.melbetra.app.R

/**
 * Every constant uses the default marker drawable and differs only in name resource and colour.
 * Some colours repeat, e.g. FISHING_SPOT and TENT_SPOT, so colour alone does not identify a type.
 * increment is a var on an enum constant, so any change to it is shared by every user of that
 * constant for the whole process.
 */
enum class WaypointType(
    val displayNameResInt: Int,
    val drawableResInt: Int? = R.drawable.marker_map_waypoint,
    val colorHex: String,
    var increment: Int = 0
) {
    POINT_OF_INTEREST(
        displayNameResInt = R.string.waypoint_point_of_interest, colorHex = "#F5F5F5"
    ),
    HOT_SPOT(
        displayNameResInt = R.string.waypoint_hot_spot, colorHex = "#ff5b3e"
    ),
    LOST_GEAR(
        displayNameResInt = R.string.waypoint_lost_gear, colorHex = "#479edd"
    ),
    BIG_FISH(
        displayNameResInt = R.string.waypoint_big_fish, colorHex = "#ffff00"
    ),

    // Fishing Activities
    FISHING_SPOT(
        displayNameResInt = R.string.waypoint_fishing_spot, colorHex = "#4CAF50"
    ),
    LOST_A_FISH(
        displayNameResInt = R.string.waypoint_lost_a_fish, colorHex = "#F44336"
    ),
    SCHOOL_OF_FISH(
        displayNameResInt = R.string.waypoint_school_of_fish, colorHex = "#03A9F4"
    ),
    BAIT_FISH(
        displayNameResInt = R.string.waypoint_bait_fish, colorHex = "#8BC34A"
    ),

    // Underwater Features
    EXCITING_STRUCTURE(
        displayNameResInt = R.string.waypoint_exciting_structure, colorHex = "#FF9800"
    ),
    VEGETATION(
        displayNameResInt = R.string.waypoint_vegetation, colorHex = "#CDDC39"
    ),
    EEL_GRASS(
        displayNameResInt = R.string.waypoint_eel_grass, colorHex = "#00BCD4"
    ),
    ROCKS(
        displayNameResInt = R.string.waypoint_rocks, colorHex = "#795548"
    ),
    SUNKEN_TREE(
        displayNameResInt = R.string.waypoint_sunken_tree, colorHex = "#8D6E63"
    ),

    FISHING_JETTY(
        displayNameResInt = R.string.waypoint_fishing_jetty, colorHex = "#607D8B"
    ),
    CRAB_SPOT(
        displayNameResInt = R.string.waypoint_crab_spot, colorHex = "#FF4081"
    ),
    LOBSTER_SPOT(
        displayNameResInt = R.string.waypoint_lobster_spot, colorHex = "#E91E63"
    ),
    MAN_MADE_STRUCTURE(
        displayNameResInt = R.string.waypoint_man_made_structure, colorHex = "#9C27B0"
    ),

    FISHING_PIER(
        displayNameResInt = R.string.waypoint_fishing_pier, colorHex = "#673AB7"
    ),
    BRIDGE(
        displayNameResInt = R.string.waypoint_bridge, colorHex = "#3F51B5"
    ),
    ANCHOR(
        displayNameResInt = R.string.waypoint_anchor, colorHex = "#00ACC1"
    ),
    WRECK(
        displayNameResInt = R.string.waypoint_wreck, colorHex = "#009688"
    ),

    // Land Facilities
    TENT_SPOT(
        displayNameResInt = R.string.waypoint_tent_spot, colorHex = "#4CAF50"
    ),
    PICNIC_AREA(
        displayNameResInt = R.string.waypoint_picnic_area, colorHex = "#FFEB3B"
    ),
    BONFIRE_AREA(
        displayNameResInt = R.string.waypoint_bonfire_area, colorHex = "#FF5722"
    ),
    PARKING(
        displayNameResInt = R.string.waypoint_parking, colorHex = "#9E9E9E"
    ),
    SLIPWAY(
        displayNameResInt = R.string.waypoint_slipway, colorHex = "#FFC107"
    ),

    // Warnings
    CLOSED_AREA(
        displayNameResInt = R.string.waypoint_closed_area, colorHex = "#D32F2F"
    ),
    DANGEROUS_AREA(
        displayNameResInt = R.string.waypoint_dangerous_area, colorHex = "#B71C1C"
    ),

    /**
     * Fallback for any string fromString cannot match; as the last constant its ordinal is 28.
     */
    OTHER(displayNameResInt = R.string.waypoint_other, colorHex = "#99CCFF");

    companion object {

        /**
         * Examples: "1" gives HOT_SPOT by ordinal, "99" or "-1" match no ordinal and give OTHER,
         * "hot_spot" gives HOT_SPOT by name, and null goes to the name branch, matches nothing and
         * gives OTHER.
         */
        fun fromString(type: String?): WaypointType {
            if (type?.toIntOrNull() != null) {
                val identifier = type.toInt()
                entries.firstOrNull { it.ordinal == identifier }?.let {
                    return it
                }
            } else {
                // The lowercased name is compared with the input as given, so the match is
                // case-sensitive: "HOT_SPOT" or "Hot_Spot" match nothing and give OTHER.
                entries.firstOrNull { it.name.lowercase() == type }?.let {
                    return it
                }
            }
            return OTHER
        }

    }

}
