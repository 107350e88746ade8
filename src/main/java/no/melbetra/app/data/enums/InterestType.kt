/*
 * Lists the fishing interests a user can pick, each with a label resource and a remote name;
 * unlike GearType it has no not-set entry and no lookup from remote names.
 */
package no.melbetra.app.data.enums

import no.melbetra.app.R

enum class InterestType(
    override val resInt: Int,
    override val remoteName: String,
    override val selected: Boolean = false
): SelectableFormsItem {
    /**
     * Declaration order sets each ordinal and the order of entries, so moving a constant reorders
     * any list built from entries.
     */
    FRESHWATER_FISHING(
        resInt = R.string.interest_freshwater_fishing,
        remoteName = "freshwater_fishing"
    ),
    SALTWATER_FISHING(
        resInt = R.string.interest_saltwater_fishing,
        remoteName = "saltwater_fishing"
    ),
    BASS_FISHING(
        resInt = R.string.interest_bass_fishing,
        remoteName = "bass_fishing"
    ),
    TROUT_FISHING(
        resInt = R.string.interest_trout_fishing,
        remoteName = "trout_fishing"
    ),
    /**
     * Shares its remote name with GearType.FLY_FISHING, as do ice fishing, trolling, surf fishing,
     * coarse fishing and noodling, so a bare remote name does not tell which enum it came from.
     */
    FLY_FISHING(
        resInt = R.string.interest_fly_fishing,
        remoteName = "fly_fishing"
    ),
    ICE_FISHING(
        resInt = R.string.interest_ice_fishing,
        remoteName = "ice_fishing"
    ),
    TROLLING(
        resInt = R.string.interest_trolling,
        remoteName = "trolling"
    ),
    CASTING(
        resInt = R.string.interest_casting,
        remoteName = "casting"
    ),
    SURF_FISHING(
        resInt = R.string.interest_surf_fishing,
        remoteName = "surf_fishing"
    ),
    KAYAK_FISHING(
        resInt = R.string.interest_kayak_fishing,
        remoteName = "kayak_fishing"
    ),
    BANK_SHORE_FISHING(
        resInt = R.string.interest_bank_shore_fishing,
        remoteName = "bank_shore_fishing"
    ),
    BOAT_FISHING(
        resInt = R.string.interest_boat_fishing,
        remoteName = "boat_fishing"
    ),
    CARP_FISHING(
        resInt = R.string.interest_carp_fishing,
        remoteName = "carp_fishing"
    ),
    COARSE_FISHING(
        resInt = R.string.interest_coarse_fishing,
        remoteName = "coarse_fishing"
    ),
    INSHORE_FISHING(
        resInt = R.string.interest_inshore_fishing,
        remoteName = "inshore_fishing"
    ),
    OFFSHORE_FISHING(
        resInt = R.string.interest_offshore_fishing,
        remoteName = "offshore_fishing"
    ),
    DEEP_SEA_FISHING(
        resInt = R.string.interest_deep_sea_fishing,
        remoteName = "deep_sea_fishing"
    ),
    JIGGING(
        resInt = R.string.interest_jigging,
        remoteName = "jigging"
    ),
    SPINNERBAIT_FISHING(
        resInt = R.string.interest_spinnerbait_fishing,
        remoteName = "spinnerbait_fishing"
    ),
    TOPWATER_FISHING(
        resInt = R.string.interest_topwater_fishing,
        remoteName = "topwater_fishing"
    ),
    DROP_SHOT_FISHING(
        resInt = R.string.interest_drop_shot_fishing,
        remoteName = "drop_shot_fishing"
    ),
    NOODLING(
        resInt = R.string.interest_noodling,
        remoteName = "noodling"
    ),
    SPEAR_FISHING(
        resInt = R.string.interest_spear_fishing,
        remoteName = "spear_fishing"
    );
}
