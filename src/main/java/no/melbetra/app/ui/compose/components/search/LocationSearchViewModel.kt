package no.melbetra.app.ui.compose.components.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.search.SearchOptions
import com.mapbox.search.result.SearchSuggestion
import com.mapbox.turf.TurfMeasurement
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.FilterState
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.LocationResultType
import no.melbetra.app.data.models.LocationSearchResult
import no.melbetra.app.data.models.LocationSuggestionType
import no.melbetra.app.data.models.SortOptions
import no.melbetra.app.data.models.Species
import no.melbetra.app.data.models.WaterLocation
import no.melbetra.app.data.models.WaterLocation.Companion.toLocation
import no.melbetra.app.data.models.WaterMapFeature
import no.melbetra.app.firestore.datasource.location.LocationDataSource
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource
import no.melbetra.app.ui.compose.map.MapConstants
import no.melbetra.app.utils.exts.normalize
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.units.UnitPrefs
import no.melbetra.app.utils.units.UnitPrefsRepository

/**
 * Hilt injects both data sources and the unit preferences repository; every coroutine shown here
 * is launched in viewModelScope.
 */
@HiltViewModel
class LocationSearchViewModel @Inject constructor (
    private val locationDataSource: LocationDataSource,
    private val speciesDataSource: SpeciesDataSource,
    unitPrefsRepository: UnitPrefsRepository
) : ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO) {


    /**
     * Shared while the UI collects it, kept for 5 s after the last subscriber leaves, and starts
     * from a default UnitPrefs() until the repository emits.
     */
    val unitPrefs: StateFlow<UnitPrefs> = unitPrefsRepository.prefsFlow
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            UnitPrefs()
        )


    // Filter State
    private val _filterState = MutableStateFlow(FilterState())
    /**
     * Read by getSearchRadius and by the active-filter path of
     * updateFilteredLocationSearchResults; changed through updateFilterState, applyFilters and
     * resetFilterState.
     */
    val filterState: StateFlow<FilterState> = _filterState
    /**
     * setSearchQuery writes the trimmed text here and the debounced collector in init turns it
     * into a network search; the filter functions also read it as their default query. As a
     * StateFlow it does not re-emit a value equal to the current one, so "lake " after "lake"
     * triggers no new search.
     */
    val searchQueryFlow = MutableStateFlow("")
    // Search Result Flow
    private val _locationState = MutableStateFlow<DataResponseState<List<LocationSearchResult>>?>(null)
    /**
     * Null until the first update; a LOADING update while it is still null leaves it null, because
     * updateLocationStateResult only copies the status onto an existing state.
     */
    val locationState: StateFlow<DataResponseState<List<LocationSearchResult>>?> = _locationState
    // Mapbox search suggestions
    private val locationSuggestions = mutableStateOf<List<SearchSuggestion>>(emptyList()) // Raw mapbox results
    /**
     * Subset of locationSuggestions whose name or matching name contains the current query;
     * getFilteredMapBoxResults turns it into results.
     */
    private val filteredLocationSuggestions = mutableStateOf<List<SearchSuggestion>>(emptyList()) // Query and filter mapbox results
    // From Backend Firebase FireStore and FireSearch
    private val waterLocationSuggestions = mutableStateOf<List<WaterLocation>>(emptyList())
    /**
     * Water locations that match the query, in ranked order; built by filterWaterLocationsByQuery
     * from waterLocationSuggestions.
     */
    private val filteredWaterLocationSuggestions = mutableStateOf(emptyList<WaterLocation>())
    // From Backend Vector Features Tiles
    private val waterFeaturesSuggestions = mutableStateOf<List<WaterMapFeature>>(emptyList())
    /**
     * Water features that match the query; built by filterWaterFeaturesByQuery from
     * waterFeaturesSuggestions, which never holds a feature whose osm id is already a cached water
     * location.
     */
    private val filteredWaterFeatureSuggestions = mutableStateOf<List<WaterMapFeature>>(emptyList())
    // Track user selected locations
    private val _nearestLocationState = MutableStateFlow(NearbyLocationState())
    /**
     * Osm ids of the top-popularity features, set when updateDisplayedWaterFeatures runs with
     * processAllFeatures; in active filter mode water locations outside this list are dropped.
     */
    private val currentTopOsmIds = mutableStateOf<List<String>>(emptyList())
    /**
     * Cached water location results for active filtering, reused by filter changes and rebuilt
     * when rebuildNers is true or the cache is empty.
     */
    private val currentTopResult = mutableStateOf<List<LocationSearchResult>>(emptyList())

    /**
     * Holds the query point, the user's position, the selected nearby location with its distance,
     * and the updateNearby flag that lets updateNearest choose a location on its own.
     */
    var nearestLocationState: StateFlow<NearbyLocationState> = _nearestLocationState.asStateFlow()
    /**
     * One-shot listener set by updateMyLocation; setNearbyLocation calls it once and clears it,
     * and resetSelectedLocations drops it.
     */
    private var onNearbyWaterLocationCallback: ((Location) -> Unit)? = null
    // Debounce Event & Flow
    private val searchNearbyFlow = MutableStateFlow<Point?>(null)
    // - for Mapbox Search Queries
    private val searchMapFlow = MutableStateFlow<Pair<Point, Double>?>(null)

    /**
     * Only the newest text search runs; performSearch cancels this before starting another.
     */
    private var currentSearchJob: Job? = null
    /**
     * Cancelled by fetchNearbyWaterLocations before each new geohash lookup.
     */
    private var currentNearbyJob: Job? = null
    /**
     * Cancelled by updateDisplayedWaterFeatures before each new map query; the launched block only
     * starts the rendered-feature query, whose results arrive in a callback.
     */
    private var currentFeaturesJob: Job? = null

    // Expand Collapse Water Types
    private val _expandedState = mutableStateMapOf<LocationResultType, Boolean>()
    /**
     * Read-only view of the expand and collapse flags per result type; a type with no key counts
     * as collapsed.
     */
    val expandedState: Map<LocationResultType, Boolean>
        get() = _expandedState

    // Filter syync data
    private val _allSpeciesMap = MutableStateFlow<Map<String, Species>>(emptyMap())
    /**
     * Species looked up by latin name and by each alias, filled from the species data source in
     * init.
     */
    val allSpeciesMap: StateFlow<Map<String, Species>> = _allSpeciesMap

    private val _availableSpeciesFilterKeys = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Latin names that a user can pick as species filters, taken from the top water locations
     * where the species count is at least MIN_SPECIES_COUNT.
     */
    val availableSpeciesFilterKeys: StateFlow<Set<String>> = _availableSpeciesFilterKeys

    private val _availableDistanceSteps = MutableStateFlow<List<Float>>(emptyList())
    /**
     * Sorted distances in whole meters of the cached active-filter results, for the distance
     * selector; rebuilt with currentTopResult.
     */
    val availableDistanceSteps: StateFlow<List<Float>> = _availableDistanceSteps

    /**
     * When false, getSegmentedResults returns null and the caller shows a flat list.
     */
    var shouldSegmentResults = mutableStateOf<Boolean>(false)

    // Cleared once the map has made its first location request.
    var firstRequest = true

    /**
     * Flips between the grouped and the flat result list.
     */
    fun toggleSegmentation() {
        shouldSegmentResults.value = !shouldSegmentResults.value
    }

    companion object {
        /**
         * Distances below are in meters: 5000 m for picking a nearest result and for the passive
         * search radius, 1000 m for matching a selected point to the nearby location.
         */
        const val DEBOUNCE_TIME = 1000L // 1 s Time to wait after last character
        const val MAX_SEARCH_RADIUS = 5.0 * 1000.0
        const val MAX_NEARBY_RADIUS = 1.0 * 1000.0
        const val MIN_SPECIES_COUNT = 2
        const val TAG = "LocationSearchViewModel"
    }

    /**
     * Chooses a nearby location from the current results, but only while none is selected. If the
     * closest result is beyond 5000 m the selection state is reset; otherwise it is selected when
     * updateNearby allows it. Example: results at 3200 m and 7000 m select the 3200 m one, and a
     * closest result at 7000 m clears instead. With no results the stored distance is compared
     * instead.
     */
    private fun updateNearest() {
        if (_nearestLocationState.value.nearbyLocation == null) {
            // Mapbox results without a distance carry Double.MAX_VALUE, so they only win when
            // nothing else has a distance.
            val nearest = locationState.value?.data?.minByOrNull { it.distanceToMeters }
            if ((nearest?.distanceToMeters ?: _nearestLocationState.value.distanceToMeters) > MAX_SEARCH_RADIUS) {
                clearNearest()
            } else if (_nearestLocationState.value.updateNearby) {
                setNearbyLocation(LocationSearchResult.toLocation(nearest))
            }
        }
    }

    /**
     * Builds a fresh NearbyLocationState, so the selected location, its distance and the timestamp
     * return to their defaults; only the query point, the user point and the given updateNearby
     * flag carry over.
     */
    fun clearNearest(updateToNearby: Boolean = true) {
        _nearestLocationState.update {
            NearbyLocationState(
                updateNearby = updateToNearby,
                point = it.point,
                userPoint = it.userPoint
            )
        }
    }

    /**
     * Stores the location as the selection and also moves the query point to that location's
     * point; the point becomes null when location is null. A missing distance is stored as
     * Double.MAX_VALUE.
     */
    fun setNearbyLocation(location: Location?, update: Boolean = true) {
        val nearbyPoint = location?.point
        val nearbyDistance = location?.distanceToMeters ?: Double.MAX_VALUE
        _nearestLocationState.update {
            it.copy(
                nearbyLocation = location,
                point = nearbyPoint,
                distanceToMeters = nearbyDistance,
                updateNearby = update
            )
        }
       // Because the query point was just set from the location itself, getNearbyWaterLocation
       // measures the location's point against itself and returns the new selection; the listener
       // then gets it once and is removed.
       if (onNearbyWaterLocationCallback != null) {
           // Update Nearby Water Location into the selected one if waterfeatures are nearby
           val nearbyWaterLocation = getNearbyWaterLocation(location?.point, MAX_NEARBY_RADIUS)
           if (nearbyWaterLocation != null) {
               onNearbyWaterLocationCallback?.let { it(nearbyWaterLocation) }
               onNearbyWaterLocationCallback = null
           }
        }

    }

    /**
     * Groups results by location type for the segmented list. With an empty query only results
     * within the search radius are kept; with a query every result is kept. Example: filter
     * inactive, no query, radius 5000 m, so a result at 6200 m is left out. Returns null when
     * segmentation is off or there is no data yet.
     */
    fun getSegmentedResults(): Map<LocationResultType, List<LocationSearchResult>>? {
        if (!shouldSegmentResults.value) {
            return null
        }
        return _locationState.value?.data?.let { list ->
            val results = list.filter {
                searchQueryFlow.value.isNotEmpty() || it.distanceToMeters <= getSearchRadius()
            }.groupBy {
                LocationSearchResult.toLocationResultType(it)
            }
            return@let results
        }
    }

    /**
     * Uses the distance chosen in the filter while it is active, otherwise 5000 m.
     */
    fun getSearchRadius(): Double {
        return if (_filterState.value.isActive) {
            _filterState.value.selectedDistanceInMeters.toDouble()
        } else {
            MAX_SEARCH_RADIUS
        }
    }


    /**
     * Starts four collectors in viewModelScope: debounced text search, debounced nearby search,
     * the map-bounds flow, and the species catalogue.
     */
    init {
        viewModelScope.launch {
            // One second after the last change, a non-empty query turns the filter off (which
            // rebuilds the results) and then runs the network search; an empty query only cancels
            // the running search inside performSearch.
            searchQueryFlow
                .debounce(DEBOUNCE_TIME)
                .collect { query ->
                    if (query.isNotEmpty())
                        applyFilters(false, "searchQueryFlow")
                    performSearch(query)
                }
        }
        viewModelScope.launch {
            // searchNearby sets this flow; the point is only logged, and fetchNearbyWaterLocations
            // reads the query point from nearestLocationState at the moment it runs.
            searchNearbyFlow.debounce(DEBOUNCE_TIME).collect { point ->
                LogUtils.LOGD(
                    TAG,
                    "Searching locations with query ${searchQueryFlow.value} and point $point"
                )
                fetchNearbyWaterLocations()
            }
        }
        viewModelScope.launch {
            // Logs the debounced value and does nothing else with it.
            searchMapFlow.debounce(DEBOUNCE_TIME).collect { point ->
                LogUtils.LOGD(
                    TAG,
                    "Searching locations within map with query ${searchQueryFlow.value} and bounds $point"
                )
            }
        }
        viewModelScope.launch {
            // Species with a latin name are keyed by it, and every alias key of every species is
            // added after them, so an alias equal to some latin name replaces that entry. Any
            // status other than SUCCESS, loading included, empties the map.
            speciesDataSource.getSpecies().collect { resp ->
                when (resp.status) {
                    Status.SUCCESS -> {
                        resp.data?.let { speciesList ->
                            val speciesMap = speciesList.mapNotNull { s -> s.latinName?.let { it to s } }.toMap()
                            val metaPlus = speciesMap + speciesList.flatMap { species ->
                                species.aliases.keys.map { alias -> alias to species }
                            }
                            _allSpeciesMap.value = metaPlus
                        }
                    }
                    else -> {
                        _allSpeciesMap.value = emptyMap()
                    }
                }
            }
        }
    }

    /**
     * Wraps the feature as a FEATURE result so that LocationSearchResult.toLocation can build a
     * Location from it, then selects that location with updateNearby set to true.
     */
    private fun updateNearbyFromWaterMapFeature(nearbyFeature: WaterMapFeature) {
        LogUtils.LOGD(TAG, "WaterFeatures: Nearest Found is: ${nearbyFeature.name}")
        val nearbyResult = LocationSearchResult(
            waterMapFeature = nearbyFeature,
            type = LocationSuggestionType.FEATURE,
            distanceToMeters = nearbyFeature.distanceToMeters
        )
        val newLocation = LocationSearchResult.toLocation(nearbyResult)
        setNearbyLocation(newLocation)
    }


    /**
     * Rebuilds the flags from the current results, so only types that have results get a key, each
     * starting collapsed; types from earlier results are dropped.
     */
    fun initExpandedState() {
        _expandedState.clear()
        _locationState.value?.data?.let {
            // Initialize all sections as collapsed
            it.groupBy { item -> LocationSearchResult.toLocationResultType(item) }
                .forEach { (type, _) ->
                    _expandedState[type] = false
                }
        }
    }

    /**
     * A type that has never been toggled counts as collapsed, so the first toggle expands it.
     */
    fun toggleExpandCollapse(waterType: LocationResultType) {
        _expandedState[waterType] = !(_expandedState[waterType] ?: false)
    }

    /**
     * Re-filters the cached suggestions right away so the list reacts to every keystroke; the
     * network search follows through the debounced collector.
     */
    fun setSearchQuery(query: String) {
        searchQueryFlow.value = query.trim()
        updateFilteredResults()
    }


    /**
     * Runs the text search against the location data source, then, on each emission, against
     * Mapbox, and rebuilds the results after both steps. The search is skipped for an empty query,
     * after the previous job has been cancelled.
     */
    private fun performSearch(query: String) {
        // Cancelled first, so only the search for the newest query keeps running.
        currentSearchJob?.cancel()
        if (query.isEmpty()) {
            return
        }
        // Marks the current results as loading while keeping the old list visible.
        updateLocationStateResult(DataResponseState.loading())
        currentSearchJob = viewModelScope.launch {
            try {
                // Each emission updates the cached suggestions, then the results are rebuilt from
                // them.
                locationDataSource.searchWaterLocation(query, collectionLimit = 100).collect { waterList ->
                    updateWaterLocationSuggestions(waterList)
                    updateFilteredResults()
                    // Then Mapbox's place suggestions: the nearest point serves as both proximity
                    // bias and origin, and at most five are requested.
                    val point = _nearestLocationState.value.point
                    // Only the first Mapbox emission is used for each water location emission.
                    val suggestions = locationDataSource
                        .searchMapBoxByQuery(query, SearchOptions(proximity = point, limit = 5, origin = point))
                        .first()
                    // Adds new Mapbox suggestions to those from earlier queries, skipping ids
                    // already present; the query filter below hides entries that do not match the
                    // current text.
                    val locations = locationSuggestions.value.toMutableList()
                    for (sug in suggestions) {
                        if (locations.none { it.id == sug.id }) {
                            locations.add(sug)
                        }
                    }
                    locationSuggestions.value = locations
                    filterMapBoxLocationsByQuery(query)
                    updateFilteredResults()
                }
            } catch (e: Exception) {
                // Cancellation is expected whenever a newer query replaces this one, so only other
                // failures are published as an error state; the fallback text is used when the
                // exception has no message.
                if (e !is CancellationException) {
                    _locationState.value = DataResponseState.error(e.message ?: "Failed to search for locations")
                }
            }
        }
    }

    /**
     * Resolves the suggestion into a full Mapbox result through the data source and passes each
     * non-null result on as a Location.
     */
    fun handleSuggestionClick(suggestion: SearchSuggestion, onLocationSelected: (Location) -> Unit) {
        viewModelScope.launch {
            locationDataSource.getSelectedMapBoxSearchResult(suggestion).collect { searchResult ->
                searchResult?.let { onLocationSelected(Location(it)) }
            }
        }
    }

    /**
     * Looks the feature up as a water location, which also merges it into the caches; nothing is
     * passed on when no water location is found.
     */
    fun handleFeatureClick(feature: WaterMapFeature, onLocationSelected: (Location) -> Unit) {
        viewModelScope.launch {
            val waterLocation = getWaterLocationFromWaterFeature(feature)
            if (waterLocation != null) {
                onLocationSelected(waterLocation.toLocation())
            }
        }
    }

    // Returns the current nearby location when the selected point lies within the threshold of the nearest point
    private fun getNearbyWaterLocation(selectedPoint: Point?, thresholdMeters: Double = MAX_SEARCH_RADIUS): Location? {
        // The distance is measured from the query point in nearestLocationState, not from the
        // selected location's own point.
        val point = _nearestLocationState.value.point
        if (point != null && selectedPoint != null &&
            MapConstants.calculateDistanceToMeters(
                latitude1 = point.latitude(),
                longitude1 = point.longitude(),
                latitude2 = selectedPoint.latitude(),
                longitude2 = selectedPoint.longitude()
            ) < thresholdMeters
        ) {
            return nearestLocationState.value.nearbyLocation
        }
        return null
    }

    // Adds new water locations and removes the matching water features so both lists stay in sync
    private fun updateWaterLocationSuggestions(waterList: List<WaterLocation>) {
        // Merges by osm id: a water location already cached is skipped, and a new one removes the
        // water feature with the same osm id so that the same water is not listed twice.
        val currenSuggestions = waterLocationSuggestions.value.toMutableList()
        val currentFeatures = waterFeaturesSuggestions.value.toMutableList()
        waterList.forEach { newItem ->
            if (!currenSuggestions.any { it.osm_id == newItem.osm_id }) {
                // Maintain syntch with water feature keeping firestore deta inside waterlocations
                val feature = currentFeatures.firstOrNull { it.osmId == newItem.osm_id }
                if (feature != null) {
                    LogUtils.LOGD(TAG, "Removing water feature: ${feature.name}")
                    currentFeatures.remove(feature)
                }
                // Add weterlocation
                currenSuggestions.add(newItem)
            }
        }
        // Written before the water locations so that both caches reflect the merge.
        waterFeaturesSuggestions.value = currentFeatures
        // Keeps one entry per name, city plus county, country and fclass; existing entries precede
        // new ones, so the older entry wins when two match.
        val currList = currenSuggestions
            .groupBy { Triple(it.name, "${it.city}${it.county}", it.country) to it.fclass }
            .map { it.value.first() }
        waterLocationSuggestions.value = currList
        // The timestamp changes the state value even when nothing else did, so collectors of
        // nearestLocationState always get an emission.
        _nearestLocationState.update { it.copy(updated = System.currentTimeMillis()) }
    }

    /**
     * Adds features whose osm id is neither a cached water location nor a cached feature, then
     * gives every cached feature the smaller of its stored distance and its distance from the
     * current point to its center. Example: stored 800 m and now 1200 m away, it keeps 800 m.
     */
    private fun updateWaterFeaturesSuggestions(waterFeaturesList: List<WaterMapFeature>) {
        val currentSuggestions = waterFeaturesSuggestions.value.toMutableList()
        val waterSuggestions = waterLocationSuggestions.value.toMutableList()
        waterFeaturesList.forEach { newItem ->
            if (waterSuggestions.any { it.osm_id == newItem.osmId }) {
                return@forEach
            }
            if (!currentSuggestions.any { it.osmId == newItem.osmId }) {
                currentSuggestions.add(newItem)
            }
        }
        // Updates distanceToMeters on the cached feature objects themselves.
        currentSuggestions.forEach { suggestion ->
            val distances = listOf(
                MapConstants.calculateDistanceToMeters(
                    _nearestLocationState.value.point,
                    suggestion.center
                ),
                suggestion.distanceToMeters
            )
            suggestion.distanceToMeters = distances.minOrNull() ?: Double.MAX_VALUE
        }
        // Sorting before grouping means the nearest feature of each name, place, country and layer
        // group is the one kept.
        val sortedSuggestions = currentSuggestions.sortedBy { it.distanceToMeters }
        val list = sortedSuggestions.groupBy { Triple(it.name, "${it.city}${it.county}", it.country) to it.layerId }
            .map { it.value.first() }
        waterFeaturesSuggestions.value = list
        // Force a state update even if the list reference hasn't changed
        // This will trigger the filter to reapply
        _nearestLocationState.update { it.copy(updated = System.currentTimeMillis()) }
    }

    /**
     * The name is compared in normalized form with the normalized query, while city and country
     * are compared with the raw query, all ignoring case. Matches whose name starts with the query
     * come first, then those matching the city, then those matching the country, since false sorts
     * before true. Example: for "oslo", a water named "Oslofjord" comes before one named
     * "Sognsvann" whose city is Oslo. An empty query keeps the full cache in its cached order.
     */
    private fun filterWaterLocationsByQuery(query: String = searchQueryFlow.value) {
        val filteredList = if (query.isNotEmpty()) {
            val queryNormalized = query.trim().normalize()
            waterLocationSuggestions.value
                .filter { suggestion ->  suggestion.name_normalized.contains(queryNormalized, true)
                        || suggestion.city.contains(query, true) // Add city and country to other filter field
                        || suggestion.country.contains(query, true)
                }.sortedWith(
                    compareByDescending<WaterLocation> { it.name_normalized.startsWith(queryNormalized, true) }
                        .thenBy { !it.city.contains(query, true) }
                        .thenBy { !it.country.contains(query, true) }
                )
        } else {
            waterLocationSuggestions.value
        }
        filteredWaterLocationSuggestions.value = filteredList
    }

    /**
     * Same ranking as for water locations, but name, city and country are all normalized before
     * comparing, and a null field never matches.
     */
    private fun filterWaterFeaturesByQuery(query: String = searchQueryFlow.value) {
        val filteredList = if (query.isNotEmpty()) {
            val queryNormalized = query.trim().normalize()
            waterFeaturesSuggestions.value
                .filter { suggestion ->  suggestion.name?.normalize()?.contains(queryNormalized, true) == true
                        || suggestion.city?.normalize()?.contains(queryNormalized, true) == true
                        || suggestion.country?.normalize()?.contains(queryNormalized, true) == true
                }.sortedWith(
                    compareByDescending<WaterMapFeature> { it.name?.normalize()?.startsWith(queryNormalized, true) == true }
                        .thenBy { it.city?.normalize()?.contains(queryNormalized, true) != true }
                        .thenBy { it.country?.normalize()?.contains(queryNormalized, true) != true }
                )
        } else {
            waterFeaturesSuggestions.value
        }

        filteredWaterFeatureSuggestions.value = filteredList
    }

    /**
     * Mapbox suggestions match on their name or on matchingName, ignoring case and without
     * normalization.
     */
    private fun filterMapBoxLocationsByQuery(query: String = searchQueryFlow.value) {
        val filteredList = if (query.isNotEmpty()) {
            locationSuggestions.value
                .filter { suggestion ->  suggestion.name.contains(query, true)
                        || suggestion.matchingName?.contains(query, true) == true
                }
        } else {
            locationSuggestions.value
        }
        filteredLocationSuggestions.value = filteredList
    }

    /**
     * Turns the filtered water locations into WATER results with a fresh distance that is not
     * written back to the suggestion. In active filter mode it keeps only locations whose osm_id
     * is among the top features, and measures from the user's position when known; otherwise it
     * measures from the query point when set. Without the point in question the stored distance is
     * used.
     */
    private fun getFilteredWaterLocationResults(): List<LocationSearchResult> {
        val filteredList = filteredWaterLocationSuggestions.value.mapNotNull { suggestion ->
            // Pre-filter to match applySpeciesFilters criteria when filter is active
            val distanceToMeters = if (_filterState.value.isActive) {
                // Without a top-feature list every location is dropped here, so active filtering
                // shows nothing until updateDisplayedWaterFeatures has run with
                // processAllFeatures.
                if (suggestion.osm_id !in currentTopOsmIds.value) {
                    return@mapNotNull null // equivalent to `continue`
                }
                var dist = suggestion.distanceToMeters
                // Recalculate distance if userPoint is available
                _nearestLocationState.value.userPoint?.let { userPoint ->
                    dist = MapConstants.calculateDistanceToMeters(
                        latitude1 = userPoint.latitude(),
                        longitude1 = userPoint.longitude(),
                        latitude2 = suggestion.latitude,
                        longitude2 = suggestion.longitude
                    )
                }
                dist // return distance from the when
            } else {
                var dist = suggestion.distanceToMeters
                _nearestLocationState.value.point?.let { point ->
                    dist = MapConstants.calculateDistanceToMeters(
                        latitude1 = point.latitude(),
                        longitude1 = point.longitude(),
                        latitude2 = suggestion.latitude,
                        longitude2 = suggestion.longitude
                    )
                }
                dist // return distance from the when
            }
            LocationSearchResult(
                waterLocation = suggestion,
                type = LocationSuggestionType.WATER,
                distanceToMeters = distanceToMeters
            )
        }
        return filteredList
    }

    private fun getFilteredWaterFeatureResults(): List<LocationSearchResult> {
        // Each feature is asked to recalculate its distance from the query point before
        // distanceToMeters is read into the result.
        val filteredList = filteredWaterFeatureSuggestions.value.map { suggestion ->
            suggestion.recalculateDistanceToMeters(_nearestLocationState.value.point)
            LocationSearchResult(
                waterMapFeature = suggestion,
                type = LocationSuggestionType.FEATURE,
                distanceToMeters = suggestion.distanceToMeters
            )
        }
        return filteredList
    }

    private fun getFilteredMapBoxResults(): List<LocationSearchResult> {
        // A Mapbox suggestion without a distance gets Double.MAX_VALUE, so it sorts last by
        // distance and never becomes the nearest result.
        val filteredList = filteredLocationSuggestions.value.map { suggestion ->
            LocationSearchResult(
                searchSuggestion = suggestion,
                type = LocationSuggestionType.MAPBOX,
                distanceToMeters = suggestion.distanceMeters ?: Double.MAX_VALUE
            )
        }
        return filteredList
    }

    /**
     * Picks the active or passive pipeline from the filter state and publishes the list as
     * SUCCESS; rebuildNers forces the active pipeline to recompute its cached results.
     */
    private fun updateFilteredLocationSearchResults(rebuildNers: Boolean = false) {
        val filterState = _filterState.value
        val locationResultList = if (filterState.isActive) {
            getFilteredAndSortedActiveResults(filterState, rebuildNers)
        } else {
            getFilteredAndSortedPassiveResults()
        }
        updateLocationStateResult(DataResponseState.success(locationResultList))
    }

    /**
     * Filters the cached top water location results by the selected distance, location type and
     * species, refreshes the species that can be offered as filters, and sorts by the chosen
     * option.
     */
    private fun getFilteredAndSortedActiveResults(filterState: FilterState, rebuildNers: Boolean): List<LocationSearchResult> {
        // Use cached filtered results to avoid rebuilding top 100 every keystroke
        if (rebuildNers || currentTopResult.value.isEmpty()) {
            // Distance steps are truncated to whole meters; for example 1834.7 m becomes 1834.0.
            currentTopResult.value = getFilteredWaterLocationResults()
            _availableDistanceSteps.value = currentTopResult.value
                .map { it.distanceToMeters.toInt().toFloat() }
                .sorted()
        }

        // A location passes the species test when no species is selected or when the latin name of
        // any of its species is in the selection.
        val speciesSelector = filterState.selectedSpecies
        val locationFiltered = currentTopResult.value.filter { locationSearchResult ->
            val waterLocation = locationSearchResult.waterLocation
            waterLocation != null &&
                    // Distance criteria:
                    locationSearchResult.distanceToMeters <= filterState.selectedDistanceInMeters &&
                    // Location type criteria:
                    (filterState.selectedLocationType == null || filterState.selectedLocationType == LocationSearchResult.toLocationResultType(locationSearchResult)) &&
                    // Species criteria:
                    (filterState.selectedSpecies.isEmpty() ||
                            (waterLocation.speciesList.isNotEmpty() &&
                                    waterLocation.speciesList.map { s -> s.latinName }
                                        .toSet()
                                        .any { s -> s in speciesSelector }))
        }
        // Offered species come from every cached water location among the top osm ids, independent
        // of the current distance, type and species choices.
        val availableSpecies = waterLocationSuggestions.value
            .filter { wl -> wl.osm_id in currentTopOsmIds.value }
        _availableSpeciesFilterKeys.value = availableSpecies
            .flatMap { wl -> wl.speciesList.filter { s -> s.count >= MIN_SPECIES_COUNT }.map { s -> s.latinName } }
            .toSet()
        // BEST_MATCH ranks by the number of species, MOST_POPULAR by the summed species counts,
        // and NEAREST_TO_USER by ascending distance.
        val resultFiltered: List<LocationSearchResult> = when (filterState.selectedSort) {
            SortOptions.BEST_MATCH -> locationFiltered.sortedByDescending { it.waterLocation?.speciesList?.size ?: 0 }
            SortOptions.MOST_POPULAR -> locationFiltered.sortedByDescending { it.waterLocation?.speciesList?.sumOf { s -> s.count } ?: 0 }
            SortOptions.NEAREST_TO_USER -> locationFiltered.sortedBy { it.distanceToMeters }
        }
        
        return resultFiltered
    }

    /**
     * Joins features, water locations and Mapbox results in that order. With no query the joined
     * list is sorted by distance; with a query each source keeps its own ranking.
     */
    private fun getFilteredAndSortedPassiveResults(): List<LocationSearchResult> {
        val waterLoctionResults = getFilteredWaterLocationResults()
        val waterFeaturesResult = getFilteredWaterFeatureResults()
        val mapBoxResult = getFilteredMapBoxResults()
        val locationResultList = waterFeaturesResult + waterLoctionResults + mapBoxResult
        if (searchQueryFlow.value.isEmpty()) {
         return locationResultList.sortedBy { it.distanceToMeters }
        }
        return locationResultList
    }

    /**
     * Applies the change and rebuilds from the cached top results; the cache is not recomputed
     * here.
     */
    fun updateFilterState(transform: (FilterState) -> FilterState) {
        _filterState.update(transform)
        updateFilteredLocationSearchResults(false)
    }

    /**
     * Turning the filter on clears the query so that results depend only on the filters; the
     * debounced collector then sees the empty query and cancels any running text search.
     */
    fun applyFilters (apply: Boolean, caller: String) {
            LogUtils.LOGD(TAG, "$caller applyFilters: $apply")
            _filterState.update { it.copy(isActive = apply) }
            if (apply) { // Clear Query when applying filter
                searchQueryFlow.value = ""
            }
            // Apply
            updateFilteredLocationSearchResults(false)
    }

    /**
     * Every filter choice returns to its default except isActive, and the query is cleared before
     * the list is rebuilt.
     */
    fun resetFilterState( ) {
        _filterState.update {
            FilterState(
                isActive = it.isActive // Keep whether filtering is active
            )
        }
        searchQueryFlow.value = ""
        updateFilteredLocationSearchResults(false)
    }

    /**
     * Moves the query point. When both a point and a listener are given, the listener waits for
     * the next selection made through setNearbyLocation. With no cached features the nearby water
     * locations are fetched by geohash from 5 down to 3 letters; otherwise the cached suggestions
     * are re-filtered right away.
     */
    fun updateMyLocation(selectedPoint: Point?, onFetchedNearbyWaterLocationCallback: ((Location) -> Unit)? = null) {
        _nearestLocationState.update {
            it.copy(
                point = selectedPoint
            )
        }
        if (selectedPoint != null && onFetchedNearbyWaterLocationCallback != null) {
            onNearbyWaterLocationCallback = onFetchedNearbyWaterLocationCallback
            if (waterFeaturesSuggestions.value.isEmpty()) {
                viewModelScope.launch {
                    LogUtils.LOGD(TAG, "Fetching nearby water locations")
                    fetchNearbyWaterLocations(letters = 5, lettersDownTo = 3)
                }
            } else {
                updateFilteredResults()
            }
        }
    }


    /**
     * Moves the query point and queues a debounced nearby fetch. When nothing is selected,
     * updateNearby is set and the results are marked loading, so that updateNearest selects the
     * closest result of the next update.
     */
    fun searchNearby(point: Point?) {
        _nearestLocationState.update {
            it.copy(
                point = point
            )
        }
        // Reads the public flow, which already reflects the point update above.
        if (nearestLocationState.value.nearbyLocation == null) {
            _nearestLocationState.update {
                it.copy(updateNearby = true)
            }
            updateLocationStateResult(DataResponseState.loading())
        }
        searchNearbyFlow.value = point
        // Even if not updating nearby queue search for updating nearbyLocation to point as new map bound has been crossd
        // Update map markers immediately
        updateFilteredResults()
    }


    /**
     * Queries the rendered features at the point's screen pixel and reports the first one
     * returned, or null when the point is null or the query fails.
     */
    private fun findNearestFeature(
        mapboxMap: MapboxMap,
        point: Point?,
        renderedQueryOptions: RenderedQueryOptions,
        callback: (QueriedRenderedFeature?) -> Unit
    ) {
        if (point == null) {
            callback(null)
            return
        }

        val screenCoordinate = mapboxMap.pixelForCoordinate(point)
        mapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(screenCoordinate),
            renderedQueryOptions
        ) { expected ->

            val error = expected.error
            if (error != null) {
                LogUtils.LOGD(TAG, "Error querying Nearest WaterFeature: $error")
                callback(null)
                return@queryRenderedFeatures
            }

            val nearestFeature = expected.value?.firstOrNull()
            if (nearestFeature != null) {
                LogUtils.LOGD(TAG, "Nearest feature by pixel query: ${nearestFeature.queriedFeature.feature.getStringProperty("name")}")
            }
            callback(nearestFeature)
        }
    }

    /**
     * Queries every rendered feature inside the screen box; a failed query reports an empty list
     * rather than an error.
     */
    private fun findAllFeatures(
        mapboxMap: MapboxMap,
        screenBox: ScreenBox,
        renderedQueryOptions: RenderedQueryOptions,
        callback: (List<QueriedRenderedFeature>) -> Unit
    ) {
        mapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(screenBox),
            renderedQueryOptions
        ) { expected ->
            val error = expected.error
            if (error != null) {
                LogUtils.LOGD(TAG, "Error querying all WaterFeatures: $error")
                callback(emptyList())
                return@queryRenderedFeatures
            }

            val allFeatures = expected.value ?: emptyList()
            LogUtils.LOGD(TAG, "Total features found: ${allFeatures.size}")
            callback(allFeatures)
        }
    }

    /**
     * Reads the water features currently drawn on the map and either ranks them by popularity to
     * fetch their water locations (processAllFeatures) or merges them into the feature
     * suggestions. It then picks the nearest feature to the point and selects it. onCompleted runs
     * once, either after the water locations are fetched or from processNearby.
     */
    fun updateDisplayedWaterFeatures(
        map: MapView?,
        point: Point? = null,
        countryCode: String? = null,
        maxResult: Int = 50,
        processAllFeatures: Boolean = false,
        fetchRemoteValue: Boolean = false,
        clearNearbyIfNotFound: Boolean = true,
        onCompleted: () -> Unit = {}
    ) {
        val mapboxMap = map?.mapboxMap
        LogUtils.LOGD(TAG, "Map setup load features ${mapboxMap != null}")
        // Returns without any update, and without calling onCompleted, when there is no map view.
        if (map == null) {
            return
        }

        // Only a full search marks the results as loading; a partial update keeps the current
        // status.
        if (processAllFeatures) { // Reset current found if perfoming new full search or search near point
            updateLocationStateResult(DataResponseState.loading())
        }

        // Cancel previous job if any
        currentFeaturesJob?.cancel()
        
        // Get map features and generate search based on it
        currentFeaturesJob = viewModelScope.launch {
            val viewMap = map.mapboxMap
            // The box spans the whole view from its top-left corner to its width and height in
            // pixels, so every visible feature is queried.
            val screenBox = ScreenBox(
                ScreenCoordinate(0.0, 0.0),
                ScreenCoordinate(map.width.toDouble(), map.height.toDouble())
            )
            // No layer list and no filter are passed, so the query is not limited to any layer.
            val queryOptions = RenderedQueryOptions(null, null)
            findAllFeatures(viewMap, screenBox, queryOptions) { queriedFeatures ->
                val features = queriedFeatures
                    .mapNotNull { queriedFeatureToWaterMapFeature(it.queriedFeature, point) }
                    .filter { it.name != null }
                    .distinctBy { it.osmId }
                // Features without a name are dropped above and repeated osm ids keep their first
                // occurrence.
                if (processAllFeatures) {
                    val topFeatures = getTopPopularityFeatures(features, countryCode, maxResult)
                    // Keeps the osmIds of the current top results, which active filtering keeps to.
                    currentTopOsmIds.value = topFeatures.map { it.osmId }
                    getAllWaterLocationsFromWaterFeatureList(topFeatures, countryCode, onCompleted)
                } else {
                    updateWaterFeaturesSuggestions(features)
                }
                findNearestFeature(viewMap, point, queryOptions) { nearest ->
                    val nearestFeature = nearest?.let { queriedFeatureToWaterMapFeature(it.queriedFeature, point) }
                        // Off any water, the closest feature on screen within 5000 m stands in.
                        ?: features.minByOrNull { it.distanceToMeters }?.takeIf { nearest == null && it.distanceToMeters <= MAX_SEARCH_RADIUS }
                    nearestFeature?.let { updateNearbyFromWaterMapFeature(it) }
                    // The selection is cleared only when a point was given and no feature lies
                    // under it or within 5000 m.
                    if (nearestFeature == null && clearNearbyIfNotFound && point != null) {
                        clearNearest()
                    }
                    // onCompleted is handed on only when getAllWaterLocationsFromWaterFeatureList
                    // does not already own it, so it is not called twice.
                    processNearby(nearestFeature, fetchRemoteValue, if (processAllFeatures) ({}) else onCompleted)
                }
            }
        }
    }

    /**
     * Optionally resolves the nearest feature into a stored water location and selects it.
     * onCompleted runs in every branch except the one where a water location is found and set.
     */
    private fun processNearby(nearest: WaterMapFeature?, fetchRemoteValue: Boolean, onCompleted: () -> Unit = {}) {
        if (nearest != null ) {
            if (fetchRemoteValue) {
                viewModelScope.launch {
                    val nearbyWaterLocation = getWaterLocationFromWaterFeature(nearest)
                    if (nearbyWaterLocation != null) {
                        setNearbyLocation(nearbyWaterLocation.toLocation())
                    } else {
                        onCompleted()
                    }
                }
            } else {
                onCompleted()
            }
        } else {
            onCompleted()
        }
    }

    /**
     * Gets the most popular water features per water type.
     *
     * @param features The water features to rank.
     * @param countryCode The country code used to pick the layer types.
     * @param maxPerType The maximum number of features per water type.
     * @return The top features of each type, padded with the most popular remaining features.
     */
    private fun getTopPopularityFeatures(
        features: List<WaterMapFeature>,
        countryCode: String? = null,
        maxPerType: Int = 50
    ): List<WaterMapFeature> {

        val start = System.currentTimeMillis()
        // Only the first two letters are used, lowercased, so "US-CA" selects the us layers, while
        // a null or one-letter code uses the default layers.
        val countryCodeUsed = if (countryCode != null && countryCode.length > 1) {
            countryCode.lowercase(Locale.ROOT).substring(0, 2)
        } else {
            null
        }
        // Layer ids are matched by prefix ignoring case, so the default "waterbodies" prefix also
        // matches layers named "waterbodies_us". Entries sharing name, city plus county, country
        // and layer become one whose popularity is the sum of all of them, with null scores
        // counted as 0. Example: two segments of one river in one city scoring 3.0 and 4.5 become
        // a single entry scoring 7.5.
        val waterbodiesList = toListOfWaterMapFeaturesByType(
            features = features,
            layerIdType = if (countryCodeUsed == "us") {
                "waterbodies_us"
            } else {
                "waterbodies"
            }
        )
            .distinctBy { it.osmId }
            .groupBy { Triple(it.name, "${it.city}${it.county}", it.country) to it.layerId }
            .map { group ->
            group.value.first().copy(
                popularityScore = group.value.sumOf { it.popularityScore ?: 0.0 })
        }.sortedByDescending {
            it.popularityScore
        }

        val waterwaysList = toListOfWaterMapFeaturesByType(
            features = features,
            layerIdType = if (countryCodeUsed == "us") {
                "waterways_us"
            } else {
                "waterways"
            }
        )
            .distinctBy { it.osmId }
            .groupBy { Triple(it.name, "${it.city}${it.county}", it.country) to it.layerId }
            .map { group ->
            group.value.first().copy(
                popularityScore = group.value.sumOf { it.popularityScore ?: 0.0 })
        }.sortedByDescending {
            it.popularityScore
        }
        val waterPlacessList = toListOfWaterMapFeaturesByType(
            features = features,
            layerIdType = "waterplaces"
            )
            .distinctBy { it.osmId }
            .groupBy { Triple(it.name, "${it.city}${it.county}", it.country) to it.layerId }
            .map { group ->
            group.value.first().copy(
                popularityScore = group.value.sumOf { it.popularityScore ?: 0.0 })
        }. sortedByDescending {
            it.popularityScore
        }
        // Each type keeps up to maxPerType of its most popular entries.
        val topWaterBodies = waterbodiesList.take(maxPerType)
        val topWaterWays = waterwaysList.take(maxPerType)
        val topWaterPlaces = waterPlacessList.take(maxPerType)
        val total = topWaterBodies.size + topWaterWays.size + topWaterPlaces.size
        //Use remaining count from 3*maxPerType to borrow from additionals
        val remainingCount = (3 * maxPerType - total).coerceAtLeast(0)
        // Types below their quota leave room that the most popular leftovers of any type fill, up
        // to 3 × maxPerType in total. Example: maxPerType 50 with 80 water bodies, 20 waterways
        // and 10 water places keeps 50 + 20 + 10 = 80, leaving 70 places for the 30 extra water
        // bodies, so 110 features are returned.
        val additionalWaterBodies = waterbodiesList.drop(maxPerType)
        val additionalWaterWays = waterwaysList.drop(maxPerType)
        val additionalWaterPlaces = waterPlacessList
            .drop(maxPerType)
        val additionalLocations = (additionalWaterBodies + additionalWaterWays + additionalWaterPlaces)
            .distinctBy { it.osmId }
            .sortedByDescending { it.popularityScore }
            .take(remainingCount)
        val mostPopularWaterFeatures = (topWaterBodies
                + topWaterWays
                + topWaterPlaces
                + additionalLocations)
        return mostPopularWaterFeatures
    }

    /**
     * Builds a WaterMapFeature from a rendered feature's properties, or returns null when it has
     * no osm_id or no source layer. The distance is the shorter of the distance to the feature's
     * nearest geometry point and to its Turf center, and Double.MAX_VALUE when no point is given.
     */
    private fun queriedFeatureToWaterMapFeature(queriedFeature: QueriedFeature, point: Point?): WaterMapFeature? {
        val osmId = queriedFeature.feature.getStringProperty("osm_id")
        val layerId = queriedFeature.sourceLayer
        if (osmId.isNullOrEmpty() || layerId.isNullOrEmpty()) {
            return null
        }
        val nearestGeometryPoint = point?.let { MapConstants.getFeatureNearestGeometryPoint(it, queriedFeature.feature) }
        val center = TurfMeasurement.center(queriedFeature.feature)?.let { it.geometry() as Point }
        // Use the shorter of the distance to the nearest geometry point and to the center
        val distances = listOfNotNull(
            MapConstants.calculateDistanceToMeters(point, nearestGeometryPoint),
            MapConstants.calculateDistanceToMeters(point, center)
        )
        return WaterMapFeature(
            layerId,
            osmId,
            queriedFeature.feature,
            queriedFeature.feature.getStringProperty("name"),
            center,
            distances.minOrNull() ?: Double.MAX_VALUE,
            queriedFeature.feature.getStringProperty("geohash_code"),
            queriedFeature.feature.getNumberProperty("popularity")?.toDouble(),
            queriedFeature.feature.getStringProperty("city"),
            queriedFeature.feature.getStringProperty("country"),
            queriedFeature.feature.getStringProperty("county"),
            queriedFeature.feature.getStringProperty("state")
        )
    }

    /**
     * Collects the osm ids per layer type, then fetches the stored water locations one id at a
     * time, merges them into the caches, rebuilds the results and finally calls onCompleted.
     */
    private fun getAllWaterLocationsFromWaterFeatureList(
        features: List<WaterMapFeature>,
        countryCode: String? = null,
        onCompleted: () -> Unit
    ) {
        // The same two-letter country rule as in getTopPopularityFeatures chooses between the us
        // and default layer names.
        val countryCodeUsed = if (countryCode != null && countryCode.length > 1) {
            countryCode.lowercase(Locale.ROOT).substring(0, 2)
        } else {
            null
        }
        // Extract IDs from pre-filtered WaterMapFeature objects
        val waterBodieFeatureIds = toListOfWaterMapFeaturesByType(
            features = features,
            layerIdType =  if (countryCodeUsed == "us") {
                "waterbodies_us"
            } else {
                "waterbodies"
            }
        ).map { it.osmId }
        val waterWaysFeatureIds = toListOfWaterMapFeaturesByType(
            features = features,
            layerIdType =  if (countryCodeUsed == "us") {
                "waterways_us"
            } else {
                "waterways"
            }
            ).map { it.osmId }
        val waterPlacesFeatureIds = toListOfWaterMapFeaturesByType(
            features = features,
            layerIdType = "waterplaces"
            ).map { it.osmId }
        // Used only for the timing log once the fetches finish.
        val startTime = System.currentTimeMillis()
        viewModelScope.launch {
            // The collection names are fixed without the us suffix; ids that have no stored
            // document are dropped.
            val waterLocations = listOf(
                "waterbodies" to waterBodieFeatureIds,
                "waterways" to waterWaysFeatureIds,
                "waterplaces" to waterPlacesFeatureIds
            ).flatMap { (collection, ids) ->
                ids.mapNotNull { osmId -> locationDataSource.fetchWaterLocation(osmId, layerId = collection) }
            }
            // Merges into the cached suggestions and rebuilds the results from them; onCompleted
            // follows.
            updateWaterLocationSuggestions(waterLocations)
            updateFilteredResults()
            LogUtils.LOGD(TAG, "Fetched ${waterLocations.size} water locations in ${System.currentTimeMillis() - startTime} ms")
            onCompleted()
        }
    }

    /**
     * Keeps features whose layer id starts with the given name, ignoring case; a feature with a
     * null layer id never matches.
     */
    private fun toListOfWaterMapFeaturesByType(
        features: List<WaterMapFeature>,
        layerIdType: String
    ): List<WaterMapFeature> {
        return features.filter { it.layerId?.startsWith(layerIdType, ignoreCase = true) == true }
    }

    /**
     * Looks up the stored water location by osm id in the feature's collection, then by name in
     * the feature's layer when that finds nothing. A location that is found is merged into the
     * cached suggestions and replaces the cached feature with the same osm id.
     */
    private suspend fun getWaterLocationFromWaterFeature(waterFeature: WaterMapFeature): WaterLocation? {
        // Fetch the associated water location based on the feature id - OSM ID, falling back to a name search
        var waterLocation: WaterLocation? = locationDataSource.fetchWaterLocation(
            waterFeature.osmId,
            layerId = waterFeature.firestoreCollection()
        )
        // The type check doubles as a null check, allowing name to be passed as a non-null String.
        if (waterLocation == null && waterFeature.name is String) {
            waterLocation = locationDataSource.fetchWaterLocation(
                waterFeature.name,
                layerId = waterFeature.layerId,
                field = "name"
            )
        }

        if (waterLocation != null) {
            // Add new waterlocations & remove corresponing waterfeatures
            val newCurrentLocations = waterLocationSuggestions.value.toMutableList()
            val newCurrentFeatures = waterFeaturesSuggestions.value.toMutableList()
            if (!newCurrentLocations.any { it.osm_id == waterLocation.osm_id }) {
                val feature = newCurrentFeatures.firstOrNull { it.osmId == waterLocation.osm_id }
                if (feature != null) {
                    newCurrentFeatures.remove(feature)
                }
                newCurrentLocations.add(waterLocation)
            }
            // The caches are written directly here, without the grouping, timestamp update or
            // rebuild that updateWaterLocationSuggestions performs.
            waterLocationSuggestions.value = newCurrentLocations
            waterFeaturesSuggestions.value = newCurrentFeatures
        }
        return waterLocation
    }

    /**
     * Marks loading, applies the current query to all three caches, and rebuilds the results with
     * a fresh top-result cache for active filtering.
     */
    private fun updateFilteredResults() {
        updateLocationStateResult(DataResponseState.loading())
        filterWaterLocationsByQuery()
        filterWaterFeaturesByQuery()
        filterMapBoxLocationsByQuery()
        updateFilteredLocationSearchResults(true)
    }

    /**
     * Streams water locations near the query point from a geohash search, merging each emission
     * into the cache and rebuilding the results. Nothing starts without a query point, although
     * the previous job is still cancelled. The remaining parameters are passed through to the data
     * source unchanged.
     */
    private fun fetchNearbyWaterLocations(
        letters: Int = 5,
        lettersDownTo: Int = 3,
        maxTotalResult: Int = 100, // Max number of results to return
        collectionLimit: Int = 50, // Max limit when querying firebase
        sortByDistance: Boolean = true,
        maxDistanceSortResults: Int = 20, // Limit Count of returned items based on their distance
        searchNeighborsWithinRadius: Boolean = true,
        radiusInKm: Double = 5.0
    ) {
        // Cancel previous nearby search job if any to avoid concurrent jobs
        currentNearbyJob?.cancel()
        val currentPoint = _nearestLocationState.value.point
        if (currentPoint != null) {
            // Loading is shown only while a nearby location may still be chosen automatically.
            if (_nearestLocationState.value.updateNearby) {
                updateLocationStateResult(DataResponseState.loading())
            }
            currentNearbyJob = viewModelScope.launch {
                try {
                    locationDataSource.searchNearbyGeoHash(
                        latitude = currentPoint.latitude(),
                        longitude = currentPoint.longitude(),
                        letters = letters,
                        lettersDownTo =  lettersDownTo,
                        radiusInKm = radiusInKm,
                        searchNeighborsWithinRadius = searchNeighborsWithinRadius,
                        maxTotalResult = maxTotalResult,
                        collectionLimit = collectionLimit,
                        sortByDistance = sortByDistance,
                        maxDistanceSortResults = maxDistanceSortResults,
                    ).collect { waterList ->
                        updateWaterLocationSuggestions(waterList)
                        updateFilteredResults()
                    }
                } catch (e: Exception) {
                    // Cancellation happens whenever a newer nearby search starts, so it is not
                    // reported; other failures become an error state.
                    if (e is CancellationException) {
                        // Regular cancellation, ignore
                    } else {
                        _locationState.value = DataResponseState.error(e.message ?: "Failed to search for locations")
                    }
                }
            }
        }
    }

    /**
     * Merges the given response into the location state and refreshes the nearest location
     */
    private fun updateLocationStateResult(response: DataResponseState<out List<LocationSearchResult>>?) {
        // LOADING keeps the previous data and changes only its status; SUCCESS replaces the data;
        // ERROR replaces everything with the message, or an empty message. A null response or any
        // other status leaves the state unchanged.
        _locationState.update {
            when (response?.status) {
                Status.LOADING -> {
                    it?.copy(status = Status.LOADING)
                }
                Status.SUCCESS -> {
                    DataResponseState.success(response.data)
                }
                Status.ERROR -> {
                    DataResponseState.error(response.message ?: "")
                }
                else -> { it }
            }
        }
        // Runs after every update, so a new result list may change or clear the automatically
        // chosen nearby location.
        updateNearest()
    }

    /**
     * Only water locations are re-filtered, so features and Mapbox suggestions leave the list; the
     * water locations are sorted by distance and published directly, without the active-filter
     * path.
     */
    fun clearSearchQuery() {
        searchQueryFlow.value = ""
        filterWaterLocationsByQuery()
        updateLocationStateResult(DataResponseState.success(
            getFilteredWaterLocationResults().sortedBy { it.distanceToMeters })
        )
    }

    /**
     * Clears the selection with automatic updates on, so that the next result list may choose a
     * new nearby location.
     */
    fun resetSelectedLocations() {
        clearNearest(true)
        onNearbyWaterLocationCallback = null // Stop listening for nearby Water location when called
    }

    /**
     * Passes the document path to the data source in the background; its result is not observed
     * here.
     */
    fun updatePopularity(documentPath: String?) {
        viewModelScope.launch {
            locationDataSource.updateWaterLocationData(documentPath)
        }
    }

    /**
     * The user's position is kept apart from the query point and is only used for distances while
     * the filter is active.
     */
    fun updateUserPosition(userPoint: Point?) {
        LogUtils.LOGD(TAG, "updateUserPosition: $userPoint")
        _nearestLocationState.update {
            it.copy(
                userPoint = userPoint
            )
        }
    }

}
