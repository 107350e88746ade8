package no.melbetra.app.data.models

import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Serializable

/**
 * Firestore skips document fields with no matching property. lookalikes sits outside the
 * constructor, so equals, hashCode and copy ignore it.
 */
@IgnoreExtraProperties
@Serializable
data class Species(
    val id: String? = null,
    val uuid: String,
    val name: String,
    val scientificName: String,
    val properties: Properties,
    val variant: Variant? = null
): SpeciesAdapter() {
    /**
     * A list of different species that share traits with {@code this} species.
     * For instance, a {@code Pollock} shares a lot of traits with a {@code Cod},
     * so these two share a lookalike.
     */
    var lookalikes: List<String>? = null


    /**
     * Every parameter has a default, so Kotlin also emits a no-argument constructor; the vars let
     * fields be set afterwards.
     */
    @IgnoreExtraProperties
    @Serializable
    data class Properties(
        @Serializable(with = MinMaxDepthSerializer::class)
        var depth: MinMax.Depth = MinMax.Depth(),
        var color: String? = null,
        var competition: Competition = Competition(),
        var measurement: Measurement = Measurement(),
        var factors: Factors = Factors(),
        var premium: Boolean = false,
        var area: List<String> = emptyList(),
        var regulation: String? = null,
        var season: List<Season>? = null,
        var waters: WatersType = WatersType(),
        var aiCountries: List<String>? = null,
    )

}
