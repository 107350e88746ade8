/*
 * Models a catch stored in Firestore and serialized with kotlinx, and turns it into narrower
 * shapes for writing, posting and transfer. The isEqual extensions compare field by field, each
 * returning true at once for the same reference or for two nulls, and hand nested parts to their
 * own comparators. copyCatch builds a changed copy in which a null argument keeps the current
 * value. toWritable, toPostCatch and toDto convert the java Date fields they carry to
 * ZonedDateTime, and toPostCatch and toDto fill defaults where a field is missing.
 */
@file:OptIn(ExperimentalSerializationApi::class)

package no.melbetra.app.data.models

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import java.util.Date
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.firestore.api.weather.yr.model.Weather
import no.melbetra.app.utils.exts.convertToZonedDateTimeViaInstant
import org.threeten.bp.ZonedDateTime

/**
 * Dates are compared with Date equality, so catches whose times differ by one millisecond are
 * unequal. kFactor, waterLocationDto, rememberSelections and documentPath take no part, so catches
 * that differ only there count as equal.
 */
fun Catch.Companion.isEqual(c1: Catch?, c2: Catch?): Boolean {
    if (c1 === c2) return true
    return c1 != null && c2 != null && c1.javaClass == c2.javaClass
            && c1.id == c2.id
            && c1.weight == c2.weight
            && c1.length == c2.length
            && c1.released == c2.released
            && c1.date == c2.date
            && Image.isEqual(c1.image, c2.image)
            && Catch.Data.isEqual(c1.data, c2.data)
            && Species.isEqual(c1.species, c2.species)
            && c1.location == c2.location
            && c1.shareLocation == c2.shareLocation
            && c1.created == c2.created
            && c1.updated == c2.updated
}

/**
 * Equality here rests on weather and water alone, each checked by its helper below.
 */
fun Catch.Data.Companion.isEqual(c1: Catch.Data?, c2: Catch.Data?): Boolean {
    if (c1 === c2) return true
    return c1 != null && c2 != null && c1.javaClass == c2.javaClass
            && Weather.isEqual(c1.weather, c2.weather)
            && Catch.Data.Water.isEqual(c1.water, c2.water)
}

/**
 * Two waters match when temperature and level both match; a null on both sides of the same field
 * counts as a match.
 */
private fun Catch.Data.Water.Companion.isEqual(w1: Catch.Data.Water?, w2: Catch.Data.Water?): Boolean {
    if (w1 === w2) return true
    return w1 != null && w2 != null && w1.javaClass == w2.javaClass
            && w1.temperature == w2.temperature
            && w1.level == w2.level
}

private fun Catch.Data.AR.Companion.isEqual(ar1: Catch.Data.AR?, ar2: Catch.Data.AR?): Boolean {
    if (ar1 === ar2) return true
    return ar1 != null && ar2 != null && ar1.javaClass == ar2.javaClass
            && ar1.speciesId == ar2.speciesId
            && ar1.weight == ar2.weight
            && ar1.length == ar2.length
            && ar1.image == ar2.image
}

/**
 * Weather is compared only on temperature, precipitation and wind speed.
 */
private fun Weather.Companion.isEqual(w1: Weather?, w2: Weather?): Boolean {
    if (w1 === w2) return true
    return w1 != null && w2 != null && w1.javaClass == w2.javaClass
            && w1.temperature == w2.temperature
            && w1.precipitation == w2.precipitation
            && w1.windSpeed == w2.windSpeed
}

@Serializable
@IgnoreExtraProperties
data class Catch(
    @get:Exclude
    override var id: String? = null,
    @get:Exclude
    override var documentPath: String? = null,
    var weight: Double = 0.toDouble(),
    var length: Double = 0.toDouble(),
    @EncodeDefault
    var released: Boolean = false,
    @Serializable(with = DateSerializer::class)
    var date: Date? = null,
    var image: Image = Image(),
    var data: Data? = Data(),
    var species: Species? = null,
    var location: Location? = null,
    @EncodeDefault
    var shareLocation: Boolean? = false,
    @Exclude
    var kFactor: String? = null,
    @Exclude
    var waterLocationDto: WaterLocationDto? = null,
    @Exclude
    var rememberSelections: Boolean = false,
    @Serializable(with = DateSerializer::class)
    var created: Date? = null,
    @Serializable(with = DateSerializer::class)
    var updated: Date? = null
) : Id {

    /** Copies this catch, keeping the current value wherever an argument is null. */
    fun copyCatch(
        id: String? = null,
        documentPath: String? = null,
        weight: Double? = null,
        length: Double? = null,
        released: Boolean? = null,
        date: Date? = null,
        image: Image? = null,
        data: Data? = null,
        species: Species? = null,
        location: Location? = null,
        shareLocation: Boolean? = null,
        created: Date? = null,
        updated: Date? = null
    ): Catch {
        // Because null means keep, no field can be cleared here: copyCatch(species = null) returns
        // the old species. kFactor, waterLocationDto and rememberSelections have no parameter and
        // are always taken from this catch.
        return Catch(
            id = id ?: this.id,
            documentPath = documentPath ?: this.documentPath,
            weight = weight ?: this.weight,
            length = length ?: this.length,
            released = released ?: this.released,
            date = date ?: this.date,
            image = image ?: this.image,
            data = data ?: this.data,
            species = species ?: this.species,
            location = location ?: this.location,
            shareLocation = shareLocation ?: this.shareLocation,
            kFactor = this.kFactor,
            waterLocationDto = this.waterLocationDto,
            rememberSelections = this.rememberSelections,
            created = created ?: this.created,
            updated = updated ?: this.updated
        )
    }

    @Serializable
    data class Data(
        var gear: String? = null,
        var privacy: String? = null,
        var note: String? = null,
        var weather: Weather? = null,
        var water: Water? = null
    ) {
        /**
         * Drops weather and keeps gear, privacy, note and the same Water instance, so later
         * changes to that Water show in both objects.
         */
        fun toDto() = Data(
            gear = this.gear,
            privacy = this.privacy,
            note = this.note,
            weather = null,
            water = this.water,
        )

        @Serializable
        data class AR(
            var speciesId: String? = null,
            var weight: Double? = null,
            var length: Double? = null,
            var image: Image? = null,
        )

        @Serializable
        data class Water(
            var temperature: Double? = null,
            var level: Double? = null
        )
    }



    /**
     * Holds the fields written on update, with no id, documentPath, created or kFactor; its dates
     * are ZonedDateTime serialized by DateSerializer2.
     */
    @Serializable
    data class Writable(
        var weight: Double = 0.0,
        var length: Double = 0.0,
        @EncodeDefault
        var released: Boolean = false,
        @Serializable(with = DateSerializer2::class)
        var date: ZonedDateTime? = null,
        var image: Image = Image(),
        var data: Data? = Data(),
        var species: Species? = null,
        var location: Location? = null,
        @EncodeDefault
        var shareLocation: Boolean? = false,
        @Serializable(with = DateSerializer2::class)
        var updated: ZonedDateTime? = null
    )

    @Serializable
    data class PostCatch(
        var id: String? = null,
        var weight: Double = 0.0,
        var length: Double = 0.0,
        @Serializable(with = DateSerializer2::class)
        var date: ZonedDateTime? = null,
        var image: Image = Image(),
        var species: Species.SimpleSpecies? = null,
        var location: Location? = null,
    )

    /**
     * Most fields are non-null without defaults, so every instance must supply them, which toDto
     * does by substituting defaults.
     */
    @Serializable
    data class CatchDto(
        var id: String? = null,
        var weight: Double,
        var length: Double,
        var title: String? = null,
        var released: Boolean,
        val shareLocation: Boolean,
        @Serializable(with = DateSerializer2::class)
        var date: ZonedDateTime? = null,
        var image: Image?,
        var data: Data?,
        var latinName: String,
        var species: String,
        var location: Location,
        var kFactor: String,
        var waterbody: WaterLocationDto? = null,
    )

    /**
     * For a catch with no species, kFactor or location, title becomes null, latinName and species
     * both become the empty string, location becomes Location() and kFactor becomes medium. The
     * species field gets the latin name, not a display name. waterbody prefers the catch's own
     * waterLocationDto and falls back to the one on its location.
     */
    fun toDto(): CatchDto = CatchDto(
        id = this.id,
        weight = this.weight,
        length = this.length,
        title = this.species?.getName(),
        released = this.released,
        shareLocation = this.shareLocation ?: false,
        date = this.date?.convertToZonedDateTimeViaInstant(),
        image = this.image,
        data = this.data?.toDto(),
        latinName = this.species?.latinName ?: "",
        species = this.species?.latinName ?: "",
        location = this.location ?: Location(),
        kFactor = this.kFactor ?: "medium",
        waterbody = this.waterLocationDto ?: this.location?.waterLocationDto,
    )

    /**
     * Unlike toWritable, a missing location is replaced with Location() here, while a null species
     * stays null.
     */
    fun toPostCatch(): PostCatch = PostCatch(
        id = this.id,
        weight = this.weight,
        length = this.length,
        date = this.date?.convertToZonedDateTimeViaInstant(),
        image = this.image,
        species = this.species?.toSimpleSpecies(),
        location = this.location ?: Location()
    )

    /**
     * Fields pass through as they are, so a null location or data stays null, and date and updated
     * stay null when absent.
     */
    fun toWritable(): Writable = Writable(
        weight = this.weight,
        length = this.length,
        released = this.released,
        date = this.date?.convertToZonedDateTimeViaInstant(),
        image = this.image,
        data = this.data,
        species = this.species,
        location = this.location,
        shareLocation = this.shareLocation,
        updated = this.updated?.convertToZonedDateTimeViaInstant()
    )
}
