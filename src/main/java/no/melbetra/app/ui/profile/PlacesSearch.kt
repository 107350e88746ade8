/*
 * Turns typed place names into coordinates through two geocoding web services. Each service has
 * its own Retrofit client, built lazily, that decodes JSON with kotlinx.serialization.
 * placesSearch queries Mapbox limited to the given countries, and searchGooglePlace queries
 * Google's find-place endpoint. Mapbox features convert themselves to Location and
 * User.SimpleLocation, while Google candidates are returned as decoded.
 */
package no.melbetra.app.ui.profile

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.mapbox.geojson.Point
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import no.melbetra.app.BuildConfig
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Place-name geocoding for a typed home location: Mapbox places search, with Google Places as the
 * fallback. A non-2xx answer throws retrofit2.HttpException.
 */
interface PlacesApiService {
    /**
     * The search text becomes a path segment before ".json". Retrofit URL-encodes it, so spaces
     * and commas in a place name are sent safely.
     */
    @GET("geocoding/v5/mapbox.places/{text}.json")
    suspend fun mapboxPlaces(
        @Path("text") text: String,
        @Query("access_token") accessToken: String,
        @Query("country") countryCodes: String,
    ): MapboxPlacesResponse

    /**
     * Fixed query parameters request a text query and only the name and geometry fields, which is
     * all GooglePlacesResponse reads.
     */
    @GET("maps/api/place/findplacefromtext/json?inputtype=textquery&fields=name,geometry")
    suspend fun googlePlaces(@Query("input") input: String, @Query("key") key: String): GooglePlacesResponse
}

@Serializable
data class MapboxPlacesResponse(val features: List<Feature> = emptyList()) {
    /** center is [longitude, latitude]. */
    @Serializable
    data class Feature(val text: String? = null, val center: List<Double> = emptyList()) {
        /**
         * A center that is not exactly two numbers gives a Location with no position instead of
         * failing. For example, [10.75, 59.91] becomes longitude 10.75, latitude 59.91.
         */
        fun toLocation() = Location(
            name = text,
            position = center.takeIf { it.size == 2 }?.let { Location.Position(Point.fromLngLat(it[0], it[1])) },
        )

        fun toSimpleLocation() = User.SimpleLocation.fromLocation(toLocation())
    }
}

/**
 * Every field here is nullable or defaulted, so missing parts of the answer decode to null. Only
 * LatLng requires both lat and lng.
 */
@Serializable
data class GooglePlacesResponse(val candidates: List<Candidate>? = null) {
    @Serializable
    data class Candidate(@SerialName("name") val displayName: String? = null, val geometry: Geometry? = null)

    @Serializable
    data class Geometry(val location: LatLng? = null)

    @Serializable
    data class LatLng(val lat: Double, val lng: Double)
}

/**
 * ignoreUnknownKeys lets these small models skip the many extra fields the services return.
 * Retrofit rejects a base URL without a trailing slash.
 */
private fun placesApi(baseUrl: String): PlacesApiService = Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
    .build()
    .create()

/**
 * Each client is built on first use and then shared by every later call in the process.
 */
private val mapboxPlacesApi by lazy { placesApi(BuildConfig.MAPBOX_API_URL) }
private val googlePlacesApi by lazy { placesApi(BuildConfig.GOOGLE_PLACES_API_URL) }

/**
 * A null search text becomes an empty path segment.
 */
suspend fun placesSearch(accessToken: String, textToSearch: String?, countryCodes: String): MapboxPlacesResponse =
    mapboxPlacesApi.mapboxPlaces(textToSearch.orEmpty(), accessToken, countryCodes)

/**
 * The repository receiver is unused; it only makes the call available on MelbetraRepository.
 */
@Suppress("UnusedReceiverParameter")
suspend fun MelbetraRepository.searchGooglePlace(key: String, input: String?): GooglePlacesResponse =
    googlePlacesApi.googlePlaces(input.orEmpty(), key)
