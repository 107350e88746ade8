package no.melbetra.app.data.models

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import no.melbetra.app.application.prefs
import no.melbetra.app.ui.compose.map.MapLayer
import no.melbetra.app.utils.exts.capitalize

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
    @Exclude @Contextual var mapLayer: MapLayer? = null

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
        info?.get(prefs.getLanguageLocale()) ?: info?.get("en")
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
}
