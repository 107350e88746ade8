package no.melbetra.app.data.models

import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Serializable

/**
 * Every property has a default so Firestore can construct it without arguments; unmatched document
 * fields are ignored.
 */
@IgnoreExtraProperties
@Serializable
data class Species(
    var id: String = "",
    var localizedNames: MutableMap<String, String> = mutableMapOf(),
    var imageURL: String? = null,
    var dimensions: Variables? = null
) : SpeciesAdapter() {

    // Two numeric coefficients, both defaulting to 1.0 and serialized under the keys "a" and "b".
    @IgnoreExtraProperties
    @Serializable
    data class Variables(
        var a: Double = 1.0,
        var b: Double = 1.0,
    )
}
