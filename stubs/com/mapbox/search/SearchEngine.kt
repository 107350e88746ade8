// Stand-in for the Mapbox Search SDK (not served by Maven Central here): a geocoding engine over a
// small in-memory gazetteer. The places are read, when the engine is made, from the JSON file named
// by the system property "melbetra.places" (no property, no places): an array of objects
//   {"id": "...", "name": "...", "lat": 59.91, "lon": 10.75, "matchingName": "...",
//    "types": ["PLACE", ...], "countryIso1": "no", "countryIso2": "no-03",
//    "address": {"houseNumber", "street", "neighborhood", "locality", "postcode", "place",
//                "district", "region", "country"}}
// where all but id, name, lat and lon may be left out. Forward search matches names, selecting a
// suggestion gives its place, reverse geocoding gives the nearest places. Callbacks are delivered
// on the main thread.
package com.mapbox.search

import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.search.result.SearchAddress
import com.mapbox.search.result.SearchResult
import com.mapbox.search.result.SearchResultMetadata
import com.mapbox.search.result.SearchResultType
import com.mapbox.search.result.SearchSuggestion
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class SearchEngine private constructor(val apiType: ApiType, val settings: SearchEngineSettings, private val places: List<SearchResult>) {
    private val main = Handler(Looper.getMainLooper())

    /**
     * Places whose name or matching name contains the query (case ignored), names starting with it
     * first, then the nearest to options.proximity; at most options.limit (default 10).
     */
    fun search(query: String, options: SearchOptions, callback: SearchSuggestionsCallback) {
        val text = query.trim()
        if (text.isEmpty()) {
            main.post { callback.onError(IllegalArgumentException("Empty query")) }
            return
        }
        val found = places
            .filter { it.name.contains(text, true) || it.matchingName?.contains(text, true) == true }
            .sortedWith(compareBy<SearchResult> { !it.name.startsWith(text, true) }
                .thenBy { place -> options.proximity?.let { distance(it, place.coordinate) } ?: 0.0 })
            .take(options.limit ?: DEFAULT_LIMIT)
            .map { it.toSuggestion(options.origin) }
        main.post { callback.onSuggestions(found, ResponseInfo()) }
    }

    fun select(suggestion: SearchSuggestion, callback: SearchSelectionCallback) {
        val place = places.firstOrNull { it.id == suggestion.id }
            ?.let { it.copy(distanceMeters = suggestion.distanceMeters) }
        main.post {
            if (place == null) callback.onError(NoSuchElementException("No place with id ${suggestion.id}"))
            else callback.onResult(suggestion, place, ResponseInfo())
        }
    }

    /** Reverse geocoding: the places nearest options.center, nearest first. */
    fun search(options: ReverseGeoOptions, callback: SearchCallback) {
        val found = places
            .map { it.copy(distanceMeters = distance(options.center, it.coordinate)) }
            .sortedBy { it.distanceMeters }
            .take(options.limit ?: DEFAULT_LIMIT)
        main.post { callback.onResults(found, ResponseInfo()) }
    }

    private fun SearchResult.toSuggestion(origin: Point?) =
        SearchSuggestion(id, name, address, origin?.let { distance(it, coordinate) }, matchingName)

    companion object {
        const val PLACES_PROPERTY = "melbetra.places"
        private const val DEFAULT_LIMIT = 10

        fun createSearchEngineWithBuiltInDataProviders(apiType: ApiType, settings: SearchEngineSettings) =
            SearchEngine(apiType, settings, System.getProperty(PLACES_PROPERTY)?.let { readPlaces(File(it)) }.orEmpty())

        private fun readPlaces(file: File): List<SearchResult> {
            val array = JSONArray(file.readText())
            return (0 until array.length()).map { i ->
                val o = array.getJSONObject(i)
                val a = o.optJSONObject("address")
                val types = o.optJSONArray("types")
                SearchResult(
                    id = o.getString("id"),
                    name = o.getString("name"),
                    coordinate = Point.fromLngLat(o.getDouble("lon"), o.getDouble("lat")),
                    address = a?.let {
                        SearchAddress(it.text("houseNumber"), it.text("street"), it.text("neighborhood"),
                            it.text("locality"), it.text("postcode"), it.text("place"), it.text("district"),
                            it.text("region"), it.text("country"))
                    },
                    metadata = SearchResultMetadata(o.text("countryIso1"), o.text("countryIso2")),
                    matchingName = o.text("matchingName"),
                    types = types?.let { t -> (0 until t.length()).map { SearchResultType.valueOf(t.getString(it)) } }
                        ?: listOf(SearchResultType.PLACE),
                )
            }
        }

        private fun JSONObject.text(key: String): String? = if (has(key) && !isNull(key)) getString(key) else null

        private fun distance(from: Point, to: Point) = TurfMeasurement.distance(from, to, TurfConstants.UNIT_METERS)
    }
}

enum class ApiType { GEOCODING, SBS, SEARCH_BOX }

class SearchEngineSettings

class ResponseInfo

/** proximity orders the results by nearness; origin is what distanceMeters is measured from. */
data class SearchOptions(
    val proximity: Point? = null,
    val limit: Int? = null,
    val origin: Point? = null,
)

class ReverseGeoOptions(val center: Point, val limit: Int? = null) {
    class Builder(private val center: Point) {
        private var limit: Int? = null
        fun limit(limit: Int) = apply { this.limit = limit }
        fun build() = ReverseGeoOptions(center, limit)
    }
}

interface SearchCallback {
    fun onResults(results: List<SearchResult>, responseInfo: ResponseInfo)
    fun onError(e: Exception)
}

interface SearchSuggestionsCallback {
    fun onSuggestions(suggestions: List<SearchSuggestion>, responseInfo: ResponseInfo)
    fun onError(e: Exception)
}

interface SearchSelectionCallback : SearchSuggestionsCallback {
    fun onResult(suggestion: SearchSuggestion, result: SearchResult, responseInfo: ResponseInfo)
    fun onResults(suggestion: SearchSuggestion, results: List<SearchResult>, responseInfo: ResponseInfo)
}
