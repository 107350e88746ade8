package no.melbetra.app.data.models

import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
@IgnoreExtraProperties
class Species : SpeciesAdapter() {
    @Serializable
    @IgnoreExtraProperties
    class Properties {
        @Serializable
        data class WatersType(
            val brackish: Boolean = false,
            val fresh: Boolean = false,
            val salt: Boolean = false,
        )
    }
    /**
     * Every field has a default, so Firestore can build it with no arguments; Date needs
     * DateSerializer since kotlinx.serialization has none built in.
     */
    @Serializable
    data class Season(
        var country: String = "",
        var mapLayerId: String? = null,
        @Serializable(with = DateSerializer::class)
        var start: Date? = null,
        @Serializable(with = DateSerializer::class)
        var end: Date? = null,
    )
}
