/*
 * Lists the purposes a user can pick on a form, each pairing a string resource for display with
 * the name sent to the remote side.
 */
package no.melbetra.app.data.enums

import androidx.annotation.StringRes
import no.melbetra.app.R

/**
 * selected is a val on a shared enum constant and is left at its default false by every entry, so
 * this enum cannot record a user's choice itself.
 */
enum class PurposeType(
    @StringRes
    override val resInt: Int,
    override val remoteName: String,
    override val selected: Boolean = false
) : SelectableFormsItem {
    FINDING_NEW_FISHING_GROUNDS(
        R.string.purpose_finding_new_fishing_grounds,
        "finding_new_fishing_grounds"
    ),
    CONNECT_WITH_OTHER_ANGLER(
        R.string.purpose_connect_with_other_angler,
        "connect_with_other_angler"
    ),
    USE_THE_LATEST_DEPTH_MAP(R.string.purpose_use_the_latest_depth_map, "use_the_latest_depth_map"),
    FIND_NEW_SPECIES(R.string.purpose_find_new_species, "find_new_species"),
    EXPLORE_SATELLITE_IMAGE_IN_3D(
        R.string.purpose_explore_satellite_image_in_3d,
        "explore_satellite_image_in_3d"
    ),
    JOIN_CHALLENGE(R.string.purpose_join_challenge, "join_challenge"),
    GAMIFICATION(R.string.purpose_gamification, "gamification"),
}
