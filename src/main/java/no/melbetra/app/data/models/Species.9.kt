package no.melbetra.app.data.models

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Serializable

/**
 * Firestore skips document fields that have no matching property here.
 */
@IgnoreExtraProperties
@Serializable
class Species : SpeciesAdapter() {


    /**
     * All defaults give Firestore a no-arg constructor; documentPath is never written back.
     */
    @Serializable
    data class SimpleSpecies(
        override var id: String? = null,
        @get: Exclude override var documentPath: String? = null,
        var latinName: String? = null,
        var localizedName: LocalizedLanguage? = LocalizedLanguage(),
        var image: Image = Image(),
    ) : SpeciesAdapter()
}
