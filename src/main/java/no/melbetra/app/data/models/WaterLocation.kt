/*
 * Models a water body stored in Firestore and converts it into the app's Location and
 * WaterLocationDto types. fromSnapshot reads each field defensively, so a missing or mistyped
 * field falls back to a default. It also precomputes the popularity and species scores and sets
 * distanceToMeters to Double.MAX_VALUE, which stays until a caller assigns a real distance.
 * Properties marked @get:Exclude are left out when Firestore maps the object through its getters.
 * toLocation embeds toDto, which picks the collection from documentPath or else derives it from
 * fclass.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.GeoPoint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import no.melbetra.app.data.interfaces.Id
import java.util.Calendar

@Serializable
data class WaterLocation(
    @get:Exclude
    override var id: String? = null,

    @get:Exclude
    override var documentPath: String? = null,
    val boat: Boolean = false,
    val city: String = "",
    val country: String = "",
    val county: String = "",
    val fclass: String = "",
    val geohash_code: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val leagal: Boolean = true,
    val name: String = "",
    val name_normalized: String = "",
    val osm_id: String = "",

    val intro: Map<String, String> = emptyMap(),
    val popularity: Map<Int, Int> = emptyMap(),

    @get:Exclude val speciesList: List<Specie> = emptyList(),

    @get:Exclude var distanceToMeters: Double = 0.0,
    @get:Exclude var calculatedPopularity: Int = 0,
    @get:Exclude var calculatedSpeciesScore: Int = 0
) : Id {

    /**
     * County is skipped when it equals city, so city "A", county "A", country "B" gives "A, B".
     */
    fun getLocationAddress(): String {
        val parts = mutableListOf<String>()
        if (city.isNotBlank()) parts.add(city)
        if (county.isNotBlank() && county != city) parts.add(county)
        if (country.isNotBlank()) parts.add(country)
        return parts.joinToString(", ")
    }

    /**
     * Two locations with the same fclass and osm_id produce the same reference.
     */
    fun getUniqueReference(): String = "${fclass}_${osm_id}"
    fun getFirestoreGeoPoint(): GeoPoint = GeoPoint(latitude, longitude)

    companion object {
        // Sum of the popularity for the current month and the month before it (1-based months)
        private fun calculatePopularityScore(popMap: Map<Int, Int>): Int {
            // Calendar.MONTH is zero-based, hence the +1 to match the map's 1..12 keys; the month
            // comes from the device's default time zone and locale.
            val calendar = Calendar.getInstance()
            val currentMonth = calendar.get(Calendar.MONTH) + 1

            // January wraps to December; for March the keys read are 3 and 2, and a missing key
            // counts as 0.
            val previousMonth = if (currentMonth == 1) 12 else currentMonth - 1

            val scoreCurrent = popMap[currentMonth] ?: 0
            val scorePrevious = popMap[previousMonth] ?: 0

            return scoreCurrent + scorePrevious
        }

        // Only species seen at least twice count; the Double sum is truncated toward zero, so
        // scores 1.6 and 2.7 give 4.
        private fun calculateSpeciesScore(speciesList: List<Specie>): Int {
            return speciesList
                .filter { it.count >= 2 }
                .sumOf { it.score }
                .toInt()
        }

        // Builds a model from raw Firestore data without throwing on malformed map fields; the
        // scores are computed once here and are not refreshed later.
        fun fromSnapshot(snapshot: DocumentSnapshot): WaterLocation {
            // The species map is keyed by species name; entries with a non-String key or a non-map
            // value are dropped, a missing count or score becomes 0, and any exception yields an
            // empty list.
            val speciesList = try {
                val rawSpecies = snapshot.get("species") as? Map<*, *>
                rawSpecies?.mapNotNull { (key, value) ->
                    val keyStr = key as? String
                    val mapVal = value as? Map<*, *>
                    if (keyStr != null && mapVal != null) {
                        val count = (mapVal["count"] as? Number)?.toInt() ?: 0
                        val score = (mapVal["score"] as? Number)?.toDouble() ?: 0.0
                        Specie(count, score, keyStr)
                    } else null
                } ?: emptyList()
            } catch (_: Exception) { emptyList() }

            val popularityMap = try {
                val rawPopularity = snapshot.get("popularity") as? Map<*, *>
                rawPopularity?.mapNotNull { (key, value) ->
                    val monthInt = (key as? String)?.toIntOrNull()
                    val scoreInt = (value as? Number)?.toInt()
                    if (monthInt != null && scoreInt != null) monthInt to scoreInt else null
                }?.toMap() ?: emptyMap()
            } catch (_: Exception) { emptyMap() }

            // Only String-to-String pairs are kept.
            val introMap = try {
                val rawIntro = snapshot.get("intro") as? Map<*, *>
                rawIntro?.mapNotNull { (key, value) ->
                    if (key is String && value is String) key to value else null
                }?.toMap() ?: emptyMap()
            } catch (_: Exception) { emptyMap() }

            // osm_id goes through toString, so a numeric or string id both work. A missing leagal
            // defaults to true, while a missing boat defaults to false.
            return WaterLocation(
                id = snapshot.id,
                documentPath = snapshot.reference.path,
                boat = snapshot.getBoolean("boat") ?: false,
                city = snapshot.getString("city") ?: "",
                country = snapshot.getString("country") ?: "",
                county = snapshot.getString("county") ?: "",
                fclass = snapshot.getString("fclass") ?: "",
                geohash_code = snapshot.getString("geohash_code") ?: "",
                latitude = snapshot.getDouble("latitude") ?: 0.0,
                longitude = snapshot.getDouble("longitude") ?: 0.0,
                leagal = snapshot.getBoolean("leagal") ?: true,
                name = snapshot.getString("name") ?: "",
                name_normalized = snapshot.getString("name_normalized") ?: "",
                osm_id = snapshot.get("osm_id")?.toString() ?: "",

                intro = introMap,
                popularity = popularityMap,

                speciesList = speciesList,
                distanceToMeters = Double.MAX_VALUE,
                calculatedPopularity = calculatePopularityScore(popularityMap),
                calculatedSpeciesScore = calculateSpeciesScore(speciesList)
            )
        }

        // Arguments are positional and must follow Location's constructor order. The display name
        // joins name, city and country even when they are blank, so an empty city gives "X, , Y".
        fun WaterLocation.toLocation(): Location =
            Location(
                name + ", " + city + ", " + country,
                country,
                city,
                name,
                county,
                null,
                null,
                null,
                null,
                null,
                name,
                Location.Position(getFirestoreGeoPoint(), geohash_code),
                null,
                country,
                distanceToMeters,
                toDto(),
                id,
                documentPath
            )

        // The stored path wins: "waterways/abc" yields "waterways". With no path, fclass "river"
        // maps to "waterways", and an unlisted class such as "lake" maps to "waterplaces".
        fun WaterLocation.toDto(): WaterLocationDto =
            WaterLocationDto(
                osm_id,
                documentPath?.firstCollectionName()
                    ?: when (fclass) {
                        "stream", "river", "canal", "waterways" -> "waterways"
                        "water", "reservoir", "drain", "waterbodies" -> "waterbodies"
                        else -> "waterplaces"
                    }
            )

        // "/lakes/123/" trims to "lakes/123" and returns "lakes"; a blank path yields a single
        // blank segment, so the result is null.
        fun String.firstCollectionName(): String? =
            trim('/')
                .split('/')
                .firstOrNull()
                ?.takeIf { it.isNotBlank() }
    }
}
