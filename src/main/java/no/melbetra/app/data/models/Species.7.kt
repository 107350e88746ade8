package no.melbetra.app.data.models

import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Serializable

@Serializable
@IgnoreExtraProperties
class Species : SpeciesAdapter() {
    @Serializable
    @IgnoreExtraProperties
    class Properties {
        /**
         * Stored data without factors falls back to slim, medium and thick each with a = b = 1.0.
         */
        var factors: Factors = Factors()

        @Serializable
        data class Factors(
            val slim: Factor = Factor(),
            val medium: Factor = Factor(),
            val thick: Factor = Factor()
        ) {
            // Compares the a and b values of each factor
            fun deepEquals(other: Factors): Boolean {
                return slim.a == other.slim.a && slim.b == other.slim.b &&
                    medium.a == other.medium.a && medium.b == other.medium.b &&
                    thick.a == other.thick.a && thick.b == other.thick.b
            }

            // Defaults on both parameters give the no-argument constructor Firestore mapping
            // needs.
            @Serializable
            data class Factor(
                val a: Double = 1.0,
                val b: Double = 1.0
            )
        }
    }
}
