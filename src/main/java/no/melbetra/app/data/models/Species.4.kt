package no.melbetra.app.data.models

import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Serializable

/**
 * Firestore skips document fields that have no matching property instead of failing the mapping.
 */
@IgnoreExtraProperties
@Serializable
class Species : SpeciesAdapter() {

    // Minimum and maximum bounds with a default value per kind of measurement.
    @IgnoreExtraProperties
    abstract class MinMax {
        abstract val defaultValue: Float
        /**
         * Nullable so a stored document can leave out a bound. Each subclass overrides both with
         * its own defaults.
         */
        open var min: Double? = 0.0
        open var max: Double? = 0.0

        @Serializable
        data class Depth(
            override var min: Double? = MIN,
            override var max: Double? = MAX): MinMax() {
            override val defaultValue: Float
                get() = 0.0f
            companion object {
                const val MAX: Double = 0.0
                const val MIN: Double = 0.0
            }
        }

        @Serializable
        data class Length(
            override var min: Double? = MIN,
            override var max: Double? = MAX
        ): MinMax() {
            override val defaultValue: Float
                get() = DEFAULT_LENGTH
            companion object {
                /**
                 * The default length of 50 lies inside the 5 to 140 bounds below.
                 */
                const val DEFAULT_LENGTH = 50f
                const val MAX = 140.0
                const val MIN = 5.0
            }
        }
    }
}
