/*
 * Lists the fishing gear choices, each with a label resource and the remote name it is sent and
 * stored as, and maps remote names back to gear.
 */
package no.melbetra.app.data.enums

import no.melbetra.app.R

enum class GearType(
    override val resInt: Int,
    override val remoteName: String,
    override val selected: Boolean = false
): SelectableFormsItem {
    /**
     * Returned by fromRemote for unknown or missing names. As the first constant it has ordinal 0
     * and leads entries.
     */
    NOT_SET(
        resInt = R.string.label_not_set,
        remoteName = "not_set"
    ),
    BOTTOM_FISHING(
        resInt = R.string.gear_bottom_fishing,
        remoteName = "bottom_fishing"
    ),
    LURE_FISHING(
        resInt = R.string.gear_lure_fishing,
        remoteName = "lure_fishing"
    ),
    NATURAL_BAIT_FISHING(
        resInt = R.string.gear_natural_bait_fishing,
        remoteName = "natural_bait_fishing"
    ),
    TROLLING(
        resInt = R.string.gear_trolling,
        remoteName = "trolling"
    ),
    POLE_FISHING(
        resInt = R.string.gear_pole_fishing,
        remoteName = "pole_fishing"
    ),
    SURF_FISHING(
        resInt = R.string.gear_surf_fishing,
        remoteName = "surf_fishing"
    ),
    FLY_FISHING(
        resInt = R.string.gear_fly_fishing,
        remoteName = "fly_fishing"
    ),
    COARSE_FISHING(
        resInt = R.string.gear_coarse_fishing,
        remoteName = "coarse_fishing"
    ),
    HAND_LINING(
        resInt = R.string.gear_hand_lining,
        remoteName = "hand_lining"
    ),
    ICE_FISHING(
        resInt = R.string.gear_ice_fishing,
        remoteName = "ice_fishing"
    ),
    SOFT_BAIT_FISHING(
        resInt = R.string.gear_soft_bait_fishing,
        remoteName = "soft_bait_fishing"
    ),
    VERTICAL_FISHING(
        resInt = R.string.gear_vertical_fishing,
        remoteName = "vertical_fishing"
    ),
    FREE_LINE(
        resInt = R.string.gear_free_line,
        remoteName = "free_line"
    ),
    /**
     * Its remote name is "spearfishing", while the spear interest uses "spear_fishing", so the two
     * strings never match each other.
     */
    SPEARFISHING(
        resInt = R.string.gear_spearfishing,
        remoteName = "spearfishing"
    ),
    BOW_FISHING(
        resInt = R.string.gear_bow_fishing,
        remoteName = "bow_fishing"
    ),
    NOODLING(
        resInt = R.string.gear_noodling,
        remoteName = "noodling"
    ),
    TRAP_FISHING(
        resInt = R.string.gear_trap_fishing,
        remoteName = "trap_fishing"
    ),
    NET_FISHING(
        resInt = R.string.gear_net_fishing,
        remoteName = "net_fishing"
    );

    companion object {
        /**
         * Compares names exactly and case-sensitively, so "trolling" gives TROLLING while
         * "Trolling" or null gives NOT_SET; a failed lookup never throws.
         */
        fun fromRemote(remoteName: String?): GearType {
            return entries.find { it.remoteName == remoteName } ?: NOT_SET
        }
    }
}
