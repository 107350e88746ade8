package no.melbetra.app.data.models

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import no.melbetra.app.application.prefs
import no.melbetra.app.ui.compose.map.MapLayer
import no.melbetra.app.utils.exts.capitalize
import kotlinx.serialization.EncodeDefault
import java.util.Date
import kotlin.math.roundToInt

/**
 * Data class representing a species. This class includes properties such as IDs, names, descriptions,
 * properties, links, images, score and map layers. It extends [SpeciesAdapter].
 *
 * @property id The unique identifier of the species.
 * @property documentPath The path of the document associated with the species.
 * @property latinName The Latin name of the species.
 * @property localizedName A [LocalizedLanguage] object containing localized names for the species.
 * @property localizedIngress A [LocalizedLanguage] object containing localized short descriptions for the species.
 * @property localizedDescription A [LocalizedLanguage] object containing localized full descriptions for the species.
 * @property properties A [Properties] object containing attributes for the species.
 * @property links A list of URL [Link] objects containing links related to the species.
 * @property image A [Image] object representing the main image of the species.
 * @property score The score of the species.
 * @property mapLayer A [MapLayer] object for displaying or managing the species on a map.
 */
@IgnoreExtraProperties
@Serializable
data class Species(
    override var id: String? = null,
    @get:Exclude override var documentPath: String? = null,
    var latinName: String? = null,
    var localizedName: LocalizedLanguage? = LocalizedLanguage(),
    var localizedIngress: LocalizedLanguage? = LocalizedLanguage(),
    var localizedDescription: LocalizedLanguage? = LocalizedLanguage(),
    var properties: Properties = Properties(),
    var links: List<Link> = emptyList(),
    var image: Image = Image(),
    var score: Float? = 0.0f,
    @get:Exclude @Contextual var mapLayer: MapLayer? = null

) : SpeciesAdapter() {

    /**
     * Null when there is no localized name or it yields no string for the current language.
     */
    fun getName() = localizedName?.let { it.getString()?.capitalize() }
    /**
     * "[lb]" in stored text marks a line break and is turned into a newline for display.
     */
    fun getIngress() = localizedIngress?.let { it.getString()?.replace("[lb]", "\n") }
    fun getDescription() = localizedDescription?.let { it.getString()?.replace("[lb]", "\n") }

    // Falls back to the "default" entry only when the country has no entry at all
    fun getInfo(country: String): String? = try {
        // A country with an entry but no text for the current language does not reach "default";
        // it falls through to "en" on the next line instead.
        val info = localizedCountrySpecificInfo?.get(country) ?: localizedCountrySpecificInfo?.get("default")
        // Tries the app's language first, then "en". Any exception thrown during lookup makes the
        // whole result null instead of propagating.
        info?.get(prefs.languageLocale) ?: info?.get("en")
    } catch (_: Exception) { null }

    /**
     * Converts the current [Species] object to a [SimpleSpecies] object.
     *
     * @return A [SimpleSpecies] object containing a subset of the properties from the [Species] object.
     */
    fun toSimpleSpecies() = SimpleSpecies(
        id,
        latinName = latinName,
        localizedName = localizedName,
        image = image
    )

    /**
     * Compares this object with another object for equality.
     *
     * @param other The object to compare with this object.
     * @return `true` if the specified object is equal to this object; `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Species) return false

        // documentPath and mapLayer are compared even though they are excluded from Firestore, so
        // a freshly read copy can differ from one with them set. Properties not listed here never
        // affect equality.
        if (id != other.id) return false
        if (documentPath != other.documentPath) return false
        if (latinName != other.latinName) return false
        if (localizedName != other.localizedName) return false
        if (localizedIngress != other.localizedIngress) return false
        if (localizedDescription != other.localizedDescription) return false
        if (properties != other.properties) return false
        if (links != other.links) return false
        if (image != other.image) return false
        if (score != other.score) return false
        if (mapLayer != other.mapLayer) return false

        return true
    }

    /**
     * Generates a hash code for this object based on its properties.
     *
     * @return A hash code value for this object.
     */
    override fun hashCode(): Int {
        // Any?.hashCode() gives 0 for null, so nullable fields need no checks. Must hash the same
        // fields equals compares, or equal objects could land in different hash buckets.
        var result = id.hashCode()
        result = 31 * result + documentPath.hashCode()
        result = 31 * result + latinName.hashCode()
        result = 31 * result + localizedName.hashCode()
        result = 31 * result + localizedIngress.hashCode()
        result = 31 * result + localizedDescription.hashCode()
        result = 31 * result + properties.hashCode()
        result = 31 * result + links.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + score.hashCode()
        result = 31 * result + mapLayer.hashCode()
        return result
    }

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

    // Two numeric coefficients, both defaulting to 1.0 and serialized under the keys "a" and "b".
    @IgnoreExtraProperties
    @Serializable
    data class Variables(
        var a: Double = 1.0,
        var b: Double = 1.0,
    )

    /**
     * All fields have defaults, so Kotlin generates the no-argument constructor Firestore needs.
     */
    @IgnoreExtraProperties
    @Serializable
    data class Competition(
        var baselength: Double = 0.0
    )

    // Base class that provides min and max values, both starting at 0.0,
    // as well as minToFloat and maxToFloat helpers that round them
    // (a missing value counts as 0).
    // Each subclass must provide its own default value.
    @IgnoreExtraProperties
    abstract class MinMax {
        /**
         * Nullable so a stored document can leave out a bound. Each subclass overrides both with
         * its own defaults.
         */
        open var min: Double? = 0.0
        open var max: Double? = 0.0

        /**
         * Rounds to the nearest whole value, with ties going up: 2.5 gives 3f and 2.4 gives 2f. A
         * NaN min throws instead of falling back to 0f.
         */
        fun minToFloat() = this.min?.roundToInt()?.toFloat() ?: 0f
        fun maxToFloat() = this.max?.roundToInt()?.toFloat() ?: 0f

        abstract val defaultValue: Float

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
        /**
         * Stored data without factors falls back to slim, medium and thick each with a = b = 1.0.
         */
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

        @Serializable
        data class WatersType(
            val brackish: Boolean = false,
            val fresh: Boolean = false,
            val salt: Boolean = false,
        )

        companion object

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
