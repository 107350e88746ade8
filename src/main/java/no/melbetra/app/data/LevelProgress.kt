/*
 * Holds progress toward one level, with its LEVELS entry and display title both derived from the
 * level's title.
 */
package no.melbetra.app.data

import java.util.Date

import no.melbetra.app.data.models.Image
import no.melbetra.app.model.LEVELS

data class LevelProgress (
    val level: Level,
    var progress: Int = 0,
    var image: Image = Image(),
    var levelKey: String,
    var completed: Boolean = false,
    var achievedDate: Date? = null
) { // -- Convenience functions -- >
    val levelRes: LEVELS?
        get() = LEVELS.fromTitle(level.title)

    val levelTitle: String
        get() {
            // A levelKey of "00" shows the bare title, or "" if it is null; any other key is
            // appended, so title T with key "2" gives "T 2".
            return if (levelKey != "00") "${level.title} $levelKey" else level.title ?: ""
        }
}
