/*
 * Lists the orders the catch picker can sort by, each tied to a string resource for its label.
 */
package no.melbetra.app.ui.compose.components.catches

import no.melbetra.app.R

enum class SortOption(val stringResId: Int) {
    LATEST(R.string.sort_option_latest),
    WEIGHT(R.string.sort_option_weight),
    LENGTH(R.string.sort_option_length);

    companion object {
        /**
         * Converts a string key (like "LATEST") to their enum object.
         */
        fun fromKey(key: String): SortOption? {
            return try {
                // Case is ignored, so "weight" gives WEIGHT. An unknown key such as "size" makes
                // valueOf throw, which returns null.
                valueOf(key.uppercase())
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
