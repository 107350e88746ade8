package no.melbetra.app.data.models

import com.google.firebase.firestore.IgnoreExtraProperties
import kotlin.math.roundToInt
import kotlinx.serialization.Serializable

/**
 * Firestore ignores document fields with no matching property when mapping into this class.
 */
@IgnoreExtraProperties
@Serializable
class Species() : SpeciesAdapter() {
    @IgnoreExtraProperties
    @Serializable
    data class Link(
        val localizedTitle: LocalizedLanguage? = LocalizedLanguage(),
        val url: String = ""
    )

    @IgnoreExtraProperties
    @Serializable
    data class Measurement(
        @Serializable(with = MinMaxLengthSerializer::class)
        var length: MinMax.Length = MinMax.Length(),
        @Serializable(with = MinMaxWeightSerializer::class)
        var weight: MinMax.Weight = MinMax.Weight(),
        var variables: Variables = Variables()
    )

    // Base class that provides min and max values, both starting at 0.0,
    // as well as minToFloat and maxToFloat helpers that round them
    // (a missing value counts as 0).
    // Each subclass must provide its own default value.
    @IgnoreExtraProperties
    abstract class MinMax {
        open var min: Double? = 0.0
        open var max: Double? = 0.0

        /**
         * Rounds to the nearest whole value, with ties going up: 2.5 gives 3f and 2.4 gives 2f. A
         * NaN min throws instead of falling back to 0f.
         */
        fun minToFloat() = this.min?.roundToInt()?.toFloat() ?: 0f
        fun maxToFloat() = this.max?.roundToInt()?.toFloat() ?: 0f

        abstract fun getDefaultValue(): Float
    }

}
