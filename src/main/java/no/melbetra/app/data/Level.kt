/*
 * Holds one level's badge image URL, required points and title.
 */
package no.melbetra.app.data

data class Level(
    val badge_url: String? = null,
    val points: Int = 0,
    val title: String? = null
) {
}
