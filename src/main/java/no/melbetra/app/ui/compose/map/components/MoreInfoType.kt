/*
 * Pairs each lookup key with an ordered list of MoreInfoItem entries built from string and
 * drawable resources. Callers turn a key into an entry with fromRemoteName, then read that entry's
 * moreInfoItems.
 */
package no.melbetra.app.ui.compose.map.components

import no.melbetra.app.R

/**
 * Each remoteName must be unique, because fromRemoteName returns the first entry whose key
 * matches, in declaration order.
 */
enum class MoreInfoType(val remoteName: String, val moreInfoItems: List<MoreInfoItem>) {
    AI_SPOTS(
        remoteName = "ki_innland",
        listOf(
            MoreInfoItem(
                titleResInt = R.string.info_text_spots_from_melbetra_title,
                textResInt = R.string.info_text_spots_from_melbetra,
                imageResInt = R.drawable.ai_spots_illustration,
                8,
            ),
            MoreInfoItem(
                titleResInt = R.string.info_text_how_have_we_created_spots_title,
                textResInt = R.string.info_text_how_have_we_created_spots,
            ),
            MoreInfoItem(
                titleResInt = R.string.info_text_what_does_this_mean_for_you_as_an_angler_title,
                textResInt = R.string.info_text_what_does_this_mean_for_you_as_an_angler,
            ),
            MoreInfoItem(
                titleResInt = R.string.info_text_spots_important_notice_to_users_of_melbetra_title,
                textResInt = R.string.info_text_spots_important_notice_to_users_of_melbetra,
            ),
        ),
    ),

    SEA_TROUT(
        remoteName = "seatrout_spring",
        listOf(
            MoreInfoItem(
                titleResInt  = R.string.info_text_sea_trout_title,
                textResInt   = R.string.info_text_sea_trout_body,
                imageResInt = R.drawable.seatrout_spring,
            )
        )
    );

    companion object {
        fun fromRemoteName(remoteName : String?) : MoreInfoType? {
            // A null key returns null at once. An unknown key also gives null, since find returns
            // null when nothing matches: "seatrout_spring" gives SEA_TROUT, while "seatrout" gives
            // null.
            remoteName ?: return null
            return MoreInfoType.entries.find { it.remoteName == remoteName }
        }
    }
}
