/*
 * Achievement is a Firestore-mapped record with localized text, an image, a level and its
 * progression bounds.
 */
package no.melbetra.app.data

import com.google.firebase.firestore.Exclude

import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.data.models.Image

data class Achievement(
    @get:Exclude
    override var id: String? = null,

    @get:Exclude
    override var documentPath: String? = null,

    var localizedTitle: Map<String, String>? = null,

    var localizedDescription: Map<String, String>? = null,

    var image: Image? = null,
    var storageRef: String? = null,

    var level: Level? = null,

    var progression: LevelProgression = LevelProgression(),
) : Id {
    /**
     * This is null only when localizedTitle is null. If the map has no "en" key, it returns the
     * literal "en". Description works the same way.
     */
    @get:Exclude
    val title: String?
        get() = localizedTitle?.getOrDefault("en", "en")

    @get:Exclude
    val description: String?
        get() = localizedDescription?.getOrDefault("en", "en")

    /**
     * All three values default to 0.
     */
    data class LevelProgression(
        var level: Int = 0,
        var min: Int = 0,
        var max: Int = 0,
    )
}
