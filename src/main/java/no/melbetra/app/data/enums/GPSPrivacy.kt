/*
 * Lists the location privacy levels with a label, a subtitle and a remote name, and maps a stored
 * remote name back to a level.
 */
package no.melbetra.app.data.enums

import no.melbetra.app.R

enum class GPSPrivacy(
    override val resInt: Int,
    val subtitleResInt: Int,
    override val remoteName: String,
    override val selected: Boolean = false
): SelectableFormsItem {
    SECRET(
        resInt = R.string.gps_privacy_secret,
        subtitleResInt = R.string.gps_privacy_secret_details,
        remoteName = "secret"
    ),
    WATER(
        resInt = R.string.gps_privacy_water,
        subtitleResInt = R.string.gps_privacy_water_details,
        remoteName = "water"
    ),
    EXACT(
        resInt = R.string.gps_privacy_exact,
        subtitleResInt = R.string.gps_privacy_exact_details,
        remoteName = "exact"
    );

    companion object {
        /**
         * An exact remote-name match wins. Otherwise isPublic picks the level: EXACT only when
         * true, WATER when false or null. So fromRemote("unknown", true) gives EXACT and
         * fromRemote(null) gives WATER.
         */
        fun fromRemote(remoteName: String?, isPublic: Boolean? = false): GPSPrivacy {
            return entries.firstOrNull { it.remoteName == remoteName } ?: if (isPublic == null) {
                WATER
            } else if (isPublic) {
                EXACT
            } else {
                WATER
            }
        }
    }
}
