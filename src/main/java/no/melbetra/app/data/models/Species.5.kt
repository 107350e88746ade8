package no.melbetra.app.data.models

import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
@IgnoreExtraProperties
class Species : SpeciesAdapter() {

    /**
     * Unknown Firestore fields are skipped when mapping instead of failing deserialization.
     */
    @IgnoreExtraProperties
    abstract class MinMax {
        open var min: Double? = 0.0
        open var max: Double? = 0.0

        abstract val defaultValue: Float

        /**
         * Constructor defaults cover the full range, 0 to 32000, while the base class defaults
         * both bounds to 0.0.
         */
        @Serializable
        data class Weight internal constructor(
            override var min: Double? = MIN,
            override var max: Double? = MAX) :
            MinMax() {

            override val defaultValue: Float get() = 1250f
            companion object {
                const val MIN = 0.0
                const val MAX = 32000.0
                const val DEFAULT_WEIGHT = 50f
            }
        }
    }

    @IgnoreExtraProperties
    @Serializable
    data class Properties internal constructor(
        @Serializable(with = MinMaxDepthSerializer::class)
        var depth: MinMax.Depth = MinMax.Depth(),
        var color: String? = null,
        var competition: Competition = Competition(),
        var measurement: Measurement = Measurement(),
        var factors: Factors = Factors(),
        // Always written, even when it still holds the default value.
        @EncodeDefault
        var premium: Boolean = false,
        var area: List<String> = listOf(),
        var regulation: String? = null,
        var season: List<Season>? = null,
        var waters: WatersType = WatersType(),
        var aiCountries: List<String>? = listOf()) {

        /**
         * Expects color as hex digits without the leading hash; a null, empty or malformed value
         * makes parseColor throw, and the color falls back to white.
         */
        fun color(): Int {
            return try {
                android.graphics.Color.parseColor("#$color")
            } catch (ex: Exception) {
                android.graphics.Color.parseColor("#FFFFFF")
            }
        }

        companion object

    }
}
