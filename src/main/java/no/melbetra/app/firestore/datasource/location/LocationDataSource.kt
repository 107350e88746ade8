/*
 * Finds water locations stored in three Firestore collections, either by a prefix of their
 * normalized name or by geohash prefixes around a point. It also wraps Mapbox suggestion and
 * selection callbacks as flows, and resolves countries to locale info from a lazily built map.
 * Both Firestore searches go through fetchDataWithListener one collection at a time, take only the
 * first snapshot of each, and merge the results into a set. Every fetched location is also put
 * into a shared, size-bounded LRU cache keyed by osm_id. The single and batch lookups by id read
 * that cache before they query Firestore, and clearCacheAndListeners empties it.
 */
package no.melbetra.app.firestore.datasource.location

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.mapbox.search.ResponseInfo
import com.mapbox.search.SearchEngine
import com.mapbox.search.SearchOptions
import com.mapbox.search.SearchSelectionCallback
import com.mapbox.search.SearchSuggestionsCallback
import com.mapbox.search.result.SearchResult
import com.mapbox.search.result.SearchSuggestion
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.models.LocaleInfo
import no.melbetra.app.data.models.WaterLocation
import no.melbetra.app.ui.compose.map.MapConstants
import no.melbetra.app.utils.GeoHash
import no.melbetra.app.utils.coroutine.await
import no.melbetra.app.utils.exts.getCountryFlagEmoji
import no.melbetra.app.utils.exts.normalize
import no.melbetra.app.utils.log.LogUtils.LOGD

/**
 * Holds two pieces of mutable state that outlive a single call: the LRU location cache and the
 * listeners map. Every search, lookup and clear method reads or changes that state.
 */
class LocationDataSource(
    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance(),
    private val mapBoxSearchEngine: SearchEngine,
    val subscriptions: MutableList<ListenerRegistration?> = MelbeTraApplication.subscriptions
) {
    // locale info
    private val localeLookupMap: Map<String, LocaleInfo> by lazy {
        // Scanning all available JVM locales happens once, on the first getLocaleInfo call, and
        // the result is reused for the lifetime of this instance.
        createLocaleLookupMap()
    }

    /**
     * A non-empty name wins, and the code is consulted only when the name is null or empty. The
     * code lookup scans every value linearly and returns the first match. It needs an uppercase
     * code, because the map stores uppercased codes, so ("", "NO") can match but ("", "no")
     * cannot.
     */
    fun getLocaleInfo(countryName: String?, countryCode: String? = null): LocaleInfo? {
        return when {
            !countryName.isNullOrEmpty() -> {
                // The alias is exact and case-sensitive, so "usa" or "U.S." falls through to a
                // plain lookup and most likely returns null.
                if (countryName == "USA") {
                    localeLookupMap["United States"] // the map is keyed by English display names
                } else {
                    localeLookupMap[countryName]
                }
            }

            !countryCode.isNullOrEmpty() -> localeLookupMap.values.find { it.countryCode == countryCode }
            else -> null
        }
    }

    /**
     * Several locales share one country, for example a country with more than one language. The
     * one that comes later in getAvailableLocales order overwrites the earlier one, so the stored
     * language depends on that order.
     */
    private fun createLocaleLookupMap(): Map<String, LocaleInfo> {
        val locales = Locale.getAvailableLocales()
        val localeMap = mutableMapOf<String, LocaleInfo>()

        for (locale in locales) {
            val countryCode = locale.country.uppercase(Locale.ROOT)
            val language = locale.language
            val countryName = locale.getDisplayCountry(Locale.ENGLISH)

            // Language-only locales such as plain English have an empty country and are skipped,
            // so every key is a real English country name.
            if (countryCode.isNotEmpty() && countryName.isNotEmpty()) {
                val flag = locale.getCountryFlagEmoji()
                localeMap[countryName] = LocaleInfo(countryCode, countryName, language, flag)
            }
        }

        return localeMap
    }

    // cache
    private val waterLocationCache: MutableMap<String, WaterLocation> =
        Collections.synchronizedMap(object : LinkedHashMap<String, WaterLocation>(
            CACHE_SIZE_LIMIT, 0.75f, true
        ) {
            // With accessOrder true, every get or put moves the entry to the tail. This hook then
            // drops the least recently used entry once a put raises the size to 1001. A read is
            // also a structural change, which is why the map is wrapped in synchronizedMap.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, WaterLocation>): Boolean {
                return size > CACHE_SIZE_LIMIT
            }
        })

    /**
     * Emits exactly one list and then stays open in awaitClose until the collector cancels, so
     * callers should use first() or cancel it. Sorting is on by default only when both coordinates
     * are given. Each collection adds up to collectionLimit hits, so the default allows at most
     * 300 results before de-duplication.
     */
    fun searchWaterLocation(
        query: String,
        latitude: Double? = null,
        longitude: Double? = null,
        collectionLimit: Int = 100,
        sortByDistance: Boolean = latitude != null && longitude != null
    ): Flow<List<WaterLocation>> = callbackFlow {
        // The query is trimmed and normalized before it is compared against the name_normalized
        // field, so raw user text can be passed in.
        val normalizedQuery = query.trim().normalize()
        // An empty query emits one empty list and closes the channel, so the collector completes
        // instead of waiting in awaitClose.
        if (normalizedQuery.isEmpty()) {
            trySend(emptyList())
            close()
            return@callbackFlow
        }

        LOGD(TAG, "Fetching data for query: $normalizedQuery")

        val results = mutableSetOf<WaterLocation>()

        try {
            val collectionName = COLLECTION_WATER_BODIES
            val fieldName = NORMALIZED_NAME_FIELD
            // The collections are queried one after another. first() takes the first snapshot and
            // cancels the inner flow, and that cancellation removes its Firestore listener.
            results.addAll(
                fetchDataWithListener(
                    collectionName,
                    fieldName,
                    normalizedQuery,
                    collectionLimit
                )
                    .first()
                    .also {
                        it.forEach { location ->
                            addWaterLocationToCache(location)
                        }
                    }
            )

            // Fetch data from Waterways collection
            results.addAll(
                fetchDataWithListener(
                    COLLECTION_WATER_WAYS,
                    NORMALIZED_NAME_FIELD,
                    normalizedQuery,
                    collectionLimit
                )
                    .first()
                    .also {
                        it.forEach { location ->
                            addWaterLocationToCache(location)
                        }
                    }
            )

            // Fetch data from WaterPlaces collection
            results.addAll(
                fetchDataWithListener(
                    COLLECTION_WATER_PLACES,
                    NORMALIZED_NAME_FIELD,
                    normalizedQuery,
                    collectionLimit
                )
                    .first()
                    .also {
                        it.forEach { location ->
                            addWaterLocationToCache(location)
                        }
                    }
            )

            // Sort results if needed
            val finalResults = if (sortByDistance &&
                latitude != null && longitude != null
            ) {
                // The selector also stores the computed distance on each location. Those are the
                // same instances held in the cache, so cached entries keep the last distance
                // computed.
                results.sortedBy { location ->
                    location.distanceToMeters = MapConstants.calculateDistanceToMeters(
                        latitude1 = latitude,
                        longitude1 = longitude,
                        latitude2 = location.latitude,
                        longitude2 = location.longitude
                    )
                    location.distanceToMeters
                }
            } else {
                results.toList()
            }

            trySend(finalResults)
        } catch (e: Exception) {
            // A failure in any of the three fetches drops the hits already gathered and sends an
            // empty list, and the flow still waits in awaitClose.
            trySend(emptyList())
            LOGD(TAG, "Error fetching data for query $normalizedQuery: ${e.message}")
        }

        awaitClose()
    }

    /**
     * Searches from the finest precision (7 by default) down to the coarsest (3). Neighbor cells
     * are added only at the finest level. A list is emitted after every geohash, so a collector
     * sees a series of growing lists rather than one final answer.
     */
    fun searchNearbyGeoHash(
        latitude: Double,
        longitude: Double,
        letters: Int = 7,
        lettersDownTo: Int = 3,
        radiusInKm: Double = 2.0,
        searchNeighborsWithinRadius: Boolean = true,
        maxTotalResult: Int = 100,
        collectionLimit: Int = 50,
        sortByDistance: Boolean = true,
        maxDistanceSortResults: Int = 10
    ): Flow<List<WaterLocation>> =
        callbackFlow {
            LOGD(TAG, "Starting search for nearby locations with minResults: $maxDistanceSortResults")
            val set = mutableSetOf<WaterLocation>() // Use a set to store unique results

            // Iterate over geohash precisions
            for (precision in letters downTo lettersDownTo) {
                // A shorter geohash is a prefix of the longer one for the same point and covers a
                // larger area, so each lower precision widens the search.
                val baseGeoHash = GeoHash.fromCoordinates(latitude, longitude, precision)
                val geoHashList = if (precision == letters && searchNeighborsWithinRadius) {
                    val neighbors = GeoHash.neighborsWithinRadius(baseGeoHash, radiusInKm)
                        .map { it.toString() }
                    // The base hash always comes first. Neighbor strings made only of '0'
                    // characters are dropped. distinct() applies only to the filtered neighbors,
                    // so a neighbor equal to the base would be queried twice, although the set
                    // still removes the duplicate hits.
                    listOf(baseGeoHash.toString()) + neighbors.filter { it.any { char -> char != '0' } }
                        .distinct()
                } else {
                    listOf(baseGeoHash.toString())
                }

                for (geoHash in geoHashList) {
                    LOGD(TAG, "Searching for geohash at precision $precision: $geoHash")

                    // Each collection is queried with the geohash as a prefix of geohash_code, and
                    // each query is capped at collectionLimit documents.
                    try {
                        // Fetching data for a single collection
                        val waterBodies = fetchDataWithListener(
                            collection = COLLECTION_WATER_BODIES,
                            field = "geohash_code",
                            query = geoHash,
                            collectionLimit = collectionLimit
                        ).first()

                        LOGD(TAG, "Fetched ${waterBodies.size} lake results for geohash $geoHash")

                        set.addAll(waterBodies)
                        // Fill the Lru Cache
                        waterBodies.forEach { location -> addWaterLocationToCache(location) }

                        val waterWays = fetchDataWithListener(
                            collection = COLLECTION_WATER_WAYS,
                            field = "geohash_code",
                            query = geoHash,
                            collectionLimit = collectionLimit
                        ).first()

                        LOGD(TAG, "Fetched ${waterWays.size} river results for geohash $geoHash")

                        set.addAll(waterWays)
                        // Fill the Lru Cache
                        waterWays.forEach { location -> addWaterLocationToCache(location) }

                        val wateryPlaces = fetchDataWithListener(
                            collection = COLLECTION_WATER_PLACES,
                            field = "geohash_code",
                            query = geoHash,
                            collectionLimit = collectionLimit
                        ).first()

                        LOGD(TAG, "Fetched ${waterWays.size} river results for geohash $geoHash")

                        set.addAll(wateryPlaces)
                        // Fill the Lru Cache
                        wateryPlaces.forEach { location -> addWaterLocationToCache(location) }

                    } catch (e: Exception) {
                        LOGD(TAG, "Error fetching results for geohash $geoHash: ${e.message}")
                        // On the first failure the channel closes without a final empty list.
                        // Lists already emitted stay with the collector, and returning here skips
                        // awaitClose.
                        close()
                        return@callbackFlow
                    }

                    // Sort results if requested and limit to `maxDistanceSortResults`
                    val finalResult = if (sortByDistance) {
                        // With sorting on, the output is the nearest maxDistanceSortResults, 10 by
                        // default, and maxTotalResult only sets the stopping threshold below.
                        set.sortedBy { location ->
                            location.distanceToMeters = MapConstants.calculateDistanceToMeters(
                                latitude1 = latitude,
                                longitude1 = longitude,
                                latitude2 = location.latitude,
                                longitude2 = location.longitude
                            )
                            location.distanceToMeters
                        }.take(maxDistanceSortResults)
                    } else {
                        if (maxTotalResult > 0) {
                            set.take(maxTotalResult)
                        } else {
                            set.toList()
                        }
                    }

                    trySend(finalResult)
                    LOGD(TAG, "Emitted ${finalResult.size} results for precision $precision")

                    // Stop this precision once we've collected at least `maxTotalResult`,
                    // or `maxDistanceSortResults * letters` if maxTotalResult is not positive
                    val targetResults = if (maxTotalResult > 0) {
                        maxTotalResult
                    } else {
                        maxDistanceSortResults * letters
                    }

                    // break leaves only the loop over geohashes. The next lower precision still
                    // runs, and because its prefix covers the current cell, the set can only grow.
                    if (set.size >= targetResults) {
                        LOGD(TAG, "Reached desired number of results; stopping search.")
                        break
                    }
                }
            }

            // Each geohash has already produced an emission, even an empty one, so this sends one
            // more empty list when nothing was found at all.
            if (set.isEmpty()) {
                LOGD(TAG, "No locations found nearby.")
                trySend(emptyList())
            } else {
                LOGD(TAG, "Search completed with ${set.size} total results.")
            }

            awaitClose()
        }

    private fun fetchDataWithListener(
        collection: String,
        field: String,
        query: String,
        collectionLimit: Int = 50
    ): Flow<List<WaterLocation>> = callbackFlow {
        val endQuery = query + "\uf8ff"
        var listener: ListenerRegistration? = null

        try {
            listener = firestore.collection(collection)
                .whereGreaterThanOrEqualTo(field, query)
                .whereLessThanOrEqualTo(field, endQuery)
                .limit(collectionLimit.toLong())
                .addSnapshotListener { snapshot, error ->
                    if (error == null && snapshot != null) {
                        // Each document in the snapshot becomes one WaterLocation. On a listener
                        // error or a null snapshot the code sends an empty list instead of failing
                        // the flow.
                        val locations = snapshot.map { WaterLocation.fromSnapshot(it) }
                        trySend(locations)
                    } else {
                        trySend(emptyList())
                    }
                }
        } catch (e: Exception) {
            // A failure while the query is being built also ends up as an empty list, and the flow
            // still reaches awaitClose.
            trySend(emptyList())
        } finally {
            // Running awaitClose in finally means the registration is removed whenever the
            // collector cancels, including right after first().
            awaitClose {
                listener?.remove()
            }
        }
    }

    // Mapbox search engine
    fun searchMapBoxByQuery(
        query: String,
        searchOptions: SearchOptions = SearchOptions(limit = 5)
    ): Flow<List<SearchSuggestion>> = callbackFlow {
        // Asks for up to five suggestions by default. An error becomes an empty list, and the flow
        // stays open until cancelled, so any later callback sends another list.
        mapBoxSearchEngine.search(
            query, searchOptions,
            object : SearchSuggestionsCallback {
                override fun onSuggestions(
                    suggestions: List<SearchSuggestion>, responseInfo: ResponseInfo
                ) {
                    LOGD(TAG, "Search successful")
                    trySend(suggestions)
                }

                override fun onError(e: Exception) {
                    LOGD(TAG, "Search failed: ${e.message}")
                    trySend(emptyList())
                }
            })
        awaitClose()
    }

    /**
     * Only onResult and onError emit anything. If the engine answers through onSuggestions or
     * onResults, nothing is sent, and a collector waiting on first() waits until it cancels.
     */
    fun getSelectedMapBoxSearchResult(suggestion: SearchSuggestion): Flow<SearchResult?> =
        callbackFlow {
            mapBoxSearchEngine.select(suggestion, object : SearchSelectionCallback {
                override fun onSuggestions(
                    suggestions: List<SearchSuggestion>,
                    responseInfo: ResponseInfo
                ) = Unit

                override fun onResult(
                    suggestion: SearchSuggestion, result: SearchResult, responseInfo: ResponseInfo
                ) {
                    trySend(result)
                }

                override fun onResults(
                    suggestion: SearchSuggestion,
                    results: List<SearchResult>,
                    responseInfo: ResponseInfo
                ) {
                    /* no-op */
                }


                override fun onError(e: Exception) {
                    LOGD(TAG, "Error selecting location: ${e.message}")
                    trySend(null)
                }
            })

            // Keeps the channel open so a late callback can still be delivered, until the
            // collector cancels.
            awaitClose()
        }

    companion object {
        const val TAG = "LocationDataSource"
        const val CACHE_SIZE_LIMIT = 1000
        const val COLLECTION_DATA_FANGST = "data_fangst"
        const val COLLECTION_WATER_BODIES = "waterbodies"
        const val COLLECTION_WATER_WAYS = "waterways"
        const val COLLECTION_WATER_PLACES = "waterplaces"
        const val NORMALIZED_NAME_FIELD = "name_normalized"

        /**
         * The US layer ids share the same collections as the others. Any id not listed here
         * returns null, and fetchWaterLocation treats that as a missing collection.
         */
        fun mapLayerIdToFirebaseCollection(mapLayerId: String): String? {
            return when (mapLayerId) {
                COLLECTION_WATER_BODIES -> COLLECTION_WATER_BODIES
                COLLECTION_WATER_WAYS -> COLLECTION_WATER_WAYS
                "waterways_us" -> COLLECTION_WATER_WAYS
                "waterbodies_us" -> COLLECTION_WATER_BODIES
                "waterplaces" -> COLLECTION_WATER_PLACES
                else -> null
            }
        }
    }

    // Firestore Listener Management
    private val listeners: MutableMap<String, ListenerRegistration> = mutableMapOf()

    /**
     * Removes every registration held in listeners, empties the map so they are not removed twice,
     * and then clears the location cache.
     */
    fun clearCacheAndListeners() {
        listeners.values.forEach { it.remove() }
        listeners.clear()
        clearWaterLocationCache()
    }

    /**
     * Adds one to the current month's counter inside the document's popularity map, for example
     * "popularity.3" in March. The work runs as a Firestore transaction whose outcome is only
     * logged. A Firestore update fails when the document does not exist, so such a path shows up
     * only as a failure log.
     */
    fun updateWaterLocationData(documentPath: String?) {
        if (documentPath.isNullOrEmpty()) {
            LOGD(TAG, "Document path is missing for the WaterLocation")
            return
        }

        val transactionTask = firestore.runTransaction { transaction ->
            val locationRef = firestore.document(documentPath)
            // Calendar.MONTH is zero-based, so +1 gives 1 to 12. It is read in the device's
            // default time zone.
            val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
            val updates = mapOf(
                "popularity.$currentMonth" to FieldValue.increment(1)
            )

            // Apply updates within the transaction
            for ((field, value) in updates) {
                transaction.update(locationRef, field, value)
            }
        }

        transactionTask.addOnSuccessListener {
            LOGD(TAG, "Successfully updated location data for document $documentPath")
        }.addOnFailureListener { exception ->
            LOGD(
                TAG,
                "Failed to update location data for document $documentPath: ${exception.message}"
            )
        }
    }


    /**
     * ensureActive throws at once if the coroutine is already cancelled. An unknown layer id
     * returns null before the cache is read, even when that id is cached. A cache hit is returned
     * whatever collection it came from. Firestore is asked for at most one matching document, and
     * any failure returns null.
     */
    suspend fun fetchWaterLocation(osmId: String?, layerId: String?, field: String = "osm_id"): WaterLocation? {
        currentCoroutineContext().ensureActive()
        if (layerId == null) return null
        val collectionName = mapLayerIdToFirebaseCollection(layerId)
        if (collectionName.isNullOrEmpty()) {
            LOGD(TAG, "Collection name is missing for fetching location data")
            return null
        }

        // Return from cache if available
        waterLocationCache[osmId]?.let {
            LOGD(TAG, "Cache hit for OSM ID: $osmId")
            return it
        }

        // Fetch from Firestore if not in cache
        try {
            val snapshot = firestore.collection(collectionName)
                .whereEqualTo(field, osmId)
                .limit(1)
                .get()
                .await()

            return if (!snapshot.isEmpty) {
                WaterLocation.fromSnapshot(snapshot.documents.first())
                    .also { addWaterLocationToCache(it) }
            } else {
                null
            }
        } catch (e: Exception) {
            LOGD(TAG, "Failed to fetch location data for OSM ID $osmId: ${e.message}")
            return null
        }
    }

    // coroutine
    suspend fun fetchWaterLocations(
        osmIds: List<String>,
        collection: String,
        field: String = "osm_id"
    ): List<WaterLocation> {
        currentCoroutineContext().ensureActive()
        if (osmIds.isEmpty()) return emptyList()

        val cachedLocations = mutableListOf<WaterLocation>()
        // The missing ids are worked out from the keys before the hit loop runs.
        val uncachedOsmIds = osmIds.filter { it !in waterLocationCache.keys }

        // Hits are collected in input order, so an id repeated in osmIds appears more than once in
        // the result.
        osmIds.forEach { osmId ->
            waterLocationCache[osmId]?.let {
                LOGD(TAG, "Cache hit for OSM ID: $osmId")
                cachedLocations.add(it)
            }
        }

        if (uncachedOsmIds.isEmpty()) return cachedLocations

        val fetchedLocations = mutableListOf<WaterLocation>()
        try {
            // Batches of ten keep each whereIn list within Firestore's limit on in-filter values.
            uncachedOsmIds.chunked(10).forEach { batch ->
                val snapshot = firestore.collection(collection)
                    .whereIn(field, batch)
                    .get()
                    .await()

                snapshot.documents.forEach { document ->
                    val location = WaterLocation.fromSnapshot(document)
                    // A document whose osm_id is already cached, for example a second document
                    // with the same id, is skipped. Only the first document per id is returned.
                    if (location.osm_id !in waterLocationCache) {
                        addWaterLocationToCache(location)
                        fetchedLocations.add(location)
                    }
                }
            }
        } catch (e: Exception) {
            // A failing batch stops the batches after it, but locations from earlier batches are
            // still returned.
            LOGD(TAG, "Error fetching water locations: ${e.message}")
        }

        // Combine cached and fetched locations
        return cachedLocations + fetchedLocations
    }


    /**
     * A location without an osm_id is never cached. A put replaces any entry with the same id and
     * may evict the least recently used one.
     */
    private fun addWaterLocationToCache(waterLocation: WaterLocation?) {
        waterLocation?.osm_id?.let { osmId ->
            waterLocationCache[osmId] = waterLocation
            LOGD(
                TAG,
                "Added WaterLocation to cache: ${waterLocation.osm_id}, Cache size: ${waterLocationCache.size}"
            )
        }
    }

    /**
     * A null or empty id returns null without touching the map. A hit also marks that entry as
     * recently used.
     */
    fun getWaterLocationFromCache(osmId: String?): WaterLocation? {
        if (osmId.isNullOrEmpty()) return null
        return waterLocationCache[osmId]
    }

    /**
     * Clears only the cache. Listener registrations are removed in clearCacheAndListeners.
     */
    private fun clearWaterLocationCache() {
        waterLocationCache.clear()
        LOGD(TAG, "Cache cleared.")
    }
}
