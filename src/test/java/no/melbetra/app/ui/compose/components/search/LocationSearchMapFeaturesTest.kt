/*
 * Tests the location search view model against a real MapView whose style holds a vector source
 * and fill layer, both named "waterbodies", with two square water polygons. Setup seeds Firestore
 * and builds the model from a geocoding search engine, a species source and unit preferences. It
 * also centres the camera so that both squares are in view. The tests then ask the model to scan
 * the features on screen and check which waters it lists and which one it picks as nearby.
 */
package no.melbetra.app.ui.compose.components.search

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.VectorSource
import com.mapbox.search.ApiType
import com.mapbox.search.SearchEngine
import com.mapbox.search.SearchEngineSettings
import no.melbetra.app.data.Status
import no.melbetra.app.firestore.datasource.loadSeed
import no.melbetra.app.firestore.datasource.location.LocationDataSource
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource
import no.melbetra.app.initAppState
import no.melbetra.app.initFirebaseApp
import no.melbetra.app.ui.compose.map.MapConstants
import no.melbetra.app.utils.units.UnitPrefsRepository
import no.melbetra.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The map's water features in the search, as the map calls it: the waters of seed/map.json drawn
 * in its "waterbodies" layer (Tunevatnet's shore about 5.5 km south of the first point, Tyrifjorden further).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationSearchMapFeaturesTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Both are rebuilt in setUp before each test, so no test sees another test's model or map.
     */
    private lateinit var search: LocationSearchViewModel
    private lateinit var mapView: MapView

    @Before
    fun setUp() {
        initAppState()
        // The Firebase app is initialised before the seed is loaded and before
        // FirebaseFirestore.getInstance, which needs a default app to exist.
        initFirebaseApp()
        loadSeed("map.json")
        val firestore = FirebaseFirestore.getInstance()
        val engine = SearchEngine.createSearchEngineWithBuiltInDataProviders(ApiType.GEOCODING, SearchEngineSettings())
        val store = PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("search_unit_prefs") }
        search = LocationSearchViewModel(LocationDataSource(firestore, engine), SpeciesDataSource(firestore), UnitPrefsRepository(store))
        // The view is laid out at 800 by 1200 pixels, which gives the map an area on screen for
        // the scan to query.
        mapView = MapView(app).apply { layout(0, 0, 800, 1200) }
        val map = mapView.mapboxMap
        map.loadStyle(MapConstants.MONOCHROME_MAP_STYLE_ID)
        // At zoom 9, this view spans well over a degree of latitude around 59.98, so both squares
        // fall inside it: one at 59.9 and one at 60.05.
        map.setCamera(CameraOptions.Builder().center(Point.fromLngLat(10.22, 59.98)).zoom(9.0).build())
        map.style!!.addSource(VectorSource.Builder("waterbodies").build().apply {
            features += water(10.25, 60.05, "111", "Tyrifjorden")
            features += water(10.2, 59.9, "222", "Tunevatnet")
        })
        map.style!!.addLayer(FillLayer("waterbodies", "waterbodies").sourceLayer("waterbodies"))
    }

    /**
     * Builds a closed square ring 0.02 degrees on a side around the given centre, with its first
     * point repeated last. It then tags the polygon with osm_id and name, and the name is what the
     * listed locations show.
     */
    private fun water(lon: Double, lat: Double, osmId: String, name: String) = Feature.fromGeometry(
        Polygon.fromLngLats(listOf(listOf(Point.fromLngLat(lon - 0.01, lat - 0.01), Point.fromLngLat(lon + 0.01, lat - 0.01),
            Point.fromLngLat(lon + 0.01, lat + 0.01), Point.fromLngLat(lon - 0.01, lat + 0.01), Point.fromLngLat(lon - 0.01, lat - 0.01))))
    ).apply {
        addStringProperty("osm_id", osmId)
        addStringProperty("name", name)
    }

    /** What the map's filter sheet does on opening: the waters on screen are scanned, listed and their distances offered. */
    @Test
    fun theFilterSheetsScanListsTheWatersOnScreen() {
        // The nearest square edge is Tunevatnet's, at 59.91. It lies 0.05 degrees, or about 5.6
        // km, north of this point, just over the 5000 m limit.
        val point = Point.fromLngLat(10.2, 59.96)
        search.updateUserPosition(point)
        search.applyFilters(true, "test")
        search.updateDisplayedWaterFeatures(mapView, point, processAllFeatures = true)

        // The scan finishes asynchronously, so the test polls until the state reports SUCCESS with
        // both waters.
        waitFor("the listed waters") { search.locationState.value?.let { it.status == Status.SUCCESS && it.data?.size == 2 } == true }
        assertEquals(setOf("Tunevatnet", "Tyrifjorden"), search.locationState.value!!.data!!.map { it.name }.toSet())
        assertEquals(2, search.availableDistanceSteps.value.size)
        // no water lies within 5000 m of the point
        assertNull(search.nearestLocationState.value.nearbyLocation)
    }

    @Test
    fun aPointBesideAWaterTakesTheClosestWaterWithin5000mAsNearby() {
        var done = false
        // Latitude 59.93 lies 0.02 degrees, about 2.2 km, north of Tunevatnet's edge at 59.91,
        // while Tyrifjorden's edge at 60.04 is about 12 km away. That leaves only one water within
        // 5000 m.
        search.updateDisplayedWaterFeatures(mapView, Point.fromLngLat(10.2, 59.93), onCompleted = { done = true })

        // Here the onCompleted callback, not the location state, marks the end of the scan.
        waitFor("the nearby water") { done }
        assertEquals("Tunevatnet", search.nearestLocationState.value.nearbyLocation?.name)
    }
}
