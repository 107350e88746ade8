/*
 * Runs the map feature's view models, data sources and helpers under Robolectric, against a local
 * backend loaded from the map seed, with a signed-in user. setUp must run first: it initialises
 * app state and Firebase, installs an application instance if none exists, loads the seed and
 * signs in, and tearDown stops the backend after each test. Most tests build a MapViewModel
 * through mapViewModel, and some give it a drawn style through readyMap. They then call one view
 * model method and check its state flows or the Firestore documents it wrote. Asynchronous results
 * are polled with waitFor, often while the main looper's clock is advanced so work posted to it
 * can run.
 */
package no.melbetra.app.ui.compose.map

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import no.melbetra.app.data.models.Species
import no.melbetra.app.ui.compose.map.components.SpeciesFilterSheetContent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.utils.coroutine.await
import org.robolectric.Robolectric
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.fragment.FragmentNavigator
import no.melbetra.app.R
import no.melbetra.app.ui.compose.post.pickLocation.PickLocationFragment
import no.melbetra.app.utils.setNavigationResult
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.search.ApiType
import com.mapbox.search.SearchEngine
import com.mapbox.search.SearchEngineSettings
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import no.melbetra.app.DeepLinkViewModel
import no.melbetra.app.data.Status
import no.melbetra.app.firestore.api.startLocalBackend
import no.melbetra.app.firestore.datasource.firstValue
import no.melbetra.app.firestore.datasource.loadSeed
import no.melbetra.app.firestore.datasource.location.LocationDataSource
import no.melbetra.app.firestore.datasource.onLooper
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource
import no.melbetra.app.firestore.datasource.user.WaypointDataSource
import no.melbetra.app.initAppState
import no.melbetra.app.initFirebaseApp
import no.melbetra.app.share.ShareHelper
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.ui.map.filter.MapFilterViewModel
import no.melbetra.app.utils.MapBoxUtils
import no.melbetra.app.utils.units.UnitPrefsRepository
import no.melbetra.app.waitFor
import no.melbetra.app.ui.compose.community.composeInNavHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The map jobs through MapViewModel, LocationSearchViewModel and their helpers, on seed/map.json. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapJobsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use fetches the instance that exists after initFirebaseApp in setUp, not
     * one captured when the test object was built.
     */
    private val firestore get() = FirebaseFirestore.getInstance()
    /**
     * Built once per test object, when the object is constructed and so before setUp runs, and
     * shared by every LocationDataSource the getter below creates.
     */
    private val engine = SearchEngine.createSearchEngineWithBuiltInDataProviders(ApiType.GEOCODING, SearchEngineSettings())
    /**
     * Each access builds a new data source. A test that needs one instance throughout keeps its
     * own reference.
     */
    private val locations get() = LocationDataSource(firestore, engine)

    @Before
    fun setUp() {
        initAppState()
        initFirebaseApp()
        // The map code reaches resources through the application instance (set in its onCreate).
        val instance = MelbeTraApplication::class.java.getDeclaredField("instance").apply { isAccessible = true }
        // The static field is set only while it is null, so an instance installed by an earlier
        // test in the same process is reused.
        if (instance.get(null) == null) instance.set(null, MelbeTraApplication().also {
            // attachBaseContext is protected, so it is called by reflection. It makes the
            // Robolectric application the new instance's base context, so resource lookups through
            // the instance reach real resources.
            ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                .apply { isAccessible = true }.invoke(it, app)
        })
        loadSeed("map.json")
        // Tasks.await throws when it is called on the main thread, so the sign-in waits on an IO
        // thread while this test thread blocks.
        runBlocking(Dispatchers.IO) {
            Tasks.await(FirebaseAuth.getInstance().signInWithEmailAndPassword("ola@example.com", "secret1"))
        }
    }

    /**
     * The rule starts no activity of its own. Only the species info test uses it, after it sets
     * content on its own activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = LocalBackend.stop()

    /**
     * Each call builds a view model with its own waypoint and location data sources, so tests
     * share no state held in the view model.
     */
    private fun mapViewModel() = MapViewModel(WaypointDataSource(firestore), locations)

    /** A map view with the default style and layers in the view model's state, as onMapReady leaves them. */
    private fun readyMap(model: MapViewModel): MapView {
        // The 800 x 1200 layout gives the view a non-zero size, which coordinate-to-pixel
        // conversions and feature queries need.
        val mapView = MapView(app).apply { layout(0, 0, 800, 1200) }
        mapView.mapboxMap.loadStyle(MapConstants.MONOCHROME_MAP_STYLE_ID)
        // Writes the private state directly. This skips the other work onMapReady does, such as
        // resolving a start position and loading species. toMutableList hands the state its own
        // list of the default layers.
        model._mapState.update { it.copy(mapView = mapView, layers = MapConstants.melbetraMapLayers.toMutableList()) }
        return mapView
    }

    @Test
    fun aViewportIdleRequestOnAnIdleMapRunsAndLeavesTheNextOneFree() {
        val mapView = MapView(app)
        var runs = 0
        // The map never moves, so each request's callback has run by the time the call returns. A
        // count of 2 shows the first request left nothing pending that would hold back the second.
        MapBoxUtils.requestViewportIdle(mapView) { runs++ }
        MapBoxUtils.requestViewportIdle(mapView) { runs++ }
        assertEquals(2, runs)
    }

    @Test
    fun searchFindsSeededWatersByNamePrefix() {
        // A real preference store on disk feeds the unit preferences the search view model needs.
        // The file name is not shared with the app.
        val store = PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("map_unit_prefs") }
        val search = LocationSearchViewModel(locations, SpeciesDataSource(firestore), UnitPrefsRepository(store))

        search.setSearchQuery("Ty")
        // Each poll moves the main looper's clock on by 200 ms, so delayed work posted there, such
        // as a held-back search, gets to run between checks.
        waitFor("search results") {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            search.locationState.value?.let { it.status == Status.SUCCESS && !it.data.isNullOrEmpty() } == true
        }
        // Compares sets, so the order of the results does not matter. A third seeded water
        // matching the prefix would fail the test.
        assertEquals(setOf("Tyrifjorden", "Tyria"), search.locationState.value!!.data!!.map { it.name }.toSet())
    }

    @Test
    fun nearbySearchUsesTheGeohashAroundThePoint() {
        // Searches geohash cells of 5 letters down to 3 around the point. The seeded Tyria is
        // expected to lie outside every cell tried.
        val nearby = locations.searchNearbyGeoHash(60.05, 10.25, letters = 5, lettersDownTo = 3).firstValue()
        assertTrue(nearby.any { it.name == "Tyrifjorden" })
        assertFalse(nearby.any { it.name == "Tyria" })
    }

    @Test
    fun openingAWaterCountsOneVisitForThisMonth() {
        // Calendar.MONTH counts from 0, so one is added to match the popularity map's keys. June
        // gives MONTH 5 and the key "6".
        val month = (Calendar.getInstance().get(Calendar.MONTH) + 1).toString()
        // When this month has no entry yet, before is null and the expected count below starts
        // from 0.
        val before = (onLooper { firestore.document("waterbodies/w1").get().await() }
            .get("popularity") as Map<*, *>)[month] as? Number
        locations.updateWaterLocationData("waterbodies/w1")
        // Runs the write posted to the main looper before the document is read again.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val popularity = onLooper { firestore.document("waterbodies/w1").get().await() }.get("popularity") as Map<*, *>
        assertEquals((before?.toLong() ?: 0L) + 1, (popularity[month] as Number).toLong())
    }

    @Test
    fun theForecastForTheMapCentreComesFromTheWeatherService() {
        // Points the local weather service at the forecast file. The finally block clears the
        // property so later tests in the process do not see it.
        System.setProperty("melbetra.forecast", File(javaClass.getResource("/localbackend/forecast.json")!!.toURI()).path)
        try {
            // Starts a backend with the seed text read from the resource, for the weather call
            // below to use.
            startLocalBackend(File(javaClass.getResource("/seed/map.json")!!.toURI()).readText())
            val model = mapViewModel()
            model.updateWeatherAtLocation(Point.fromLngLat(10.25, 60.05))
            waitFor("the forecast") { model.forecastTimes.value != null }
            assertEquals(60.05, model.forecastTimes.value!!.latitude!!, 1e-4)
            assertTrue(model.forecastTimes.value!!.hours.isNotEmpty())
            // A null point clears the forecast. The second wait checks that clearing also passes
            // through the state flow.
            model.updateWeatherAtLocation(null)
            waitFor("the forecast to clear") { model.forecastTimes.value == null }
        } finally {
            System.clearProperty("melbetra.forecast")
        }
    }

    @Test
    fun withoutPremiumOnlyFreeSpeciesCanBeSelected() {
        val model = mapViewModel()
        model.getSpecies()
        waitFor("the unlocked species") { model.mapState.value.unlockedSpecies.isNotEmpty() }
        // In the seed only this species is free. The selection starts as exactly the unlocked
        // species.
        assertEquals(listOf("Salmo trutta"), model.mapState.value.unlockedSpecies.map { it.latinName })
        assertEquals(listOf("Salmo trutta"), model.selectedSpecies.value.map { it.latinName })

        // userPremium is never set, so the map state stays without premium.
        assertFalse(model.mapState.value.hasPremium)

        // Everything unlocked is selected at this point, so toggling all clears the selection.
        model.toggleAllSpecies()
        assertTrue(model.selectedSpecies.value.isEmpty())
        model.toggleSelectedSpecies(model.mapState.value.unlockedSpecies.first())
        // With one unlocked species, selecting it again counts as all selected. The assertion
        // checks "all" against the unlocked species, not the full list.
        assertTrue(model.mapState.value.allSpeciesIsSelected)
    }

    @Test
    fun theSpeciesFilterLeavesOutPremiumSpeciesAndKeepsEarlierChoices() {
        // Collects on the looper until the first successful emission and takes its list. Loading
        // states before it are skipped.
        val species = onLooper { SpeciesDataSource(firestore).getSpecies().first { it.status == Status.SUCCESS } }.data!!
        val filter = MapFilterViewModel(app)
        filter.updateInitialSpeciesFilterList(species)
        // The species state replays exactly one value, the latest list. single() fails if it
        // replays none or more than one.
        val listed = filter.speciesState.replayCache.single().data!!
        assertEquals(listOf("Salmo trutta"), listed.map { it.species.latinName })

        // Toggles the only listed species, which is checked at first. Its check goes off, and so
        // does the "all" flag.
        filter.selectedFilterSpecie(listed.single())
        assertFalse(filter.allChecked.get())
        // A refreshed species list keeps the earlier choice.
        filter.updateInitialSpeciesFilterList(species)
        // Feeding in the same species list again keeps the unchecked state instead of resetting
        // every entry to checked.
        assertFalse(filter.speciesState.replayCache.single().data!!.single().checked)

        // Selecting all checks the single entry again and sets the flag, which the two assertions
        // confirm.
        filter.selectFilterAll()
        assertTrue(filter.allChecked.get())
        assertTrue(filter.speciesState.replayCache.single().data!!.single().checked)
    }

    @Test
    fun togglingTheInlandWatersLayerShowsItAndItsLinesInTheStyle() {
        val model = mapViewModel()
        val mapView = readyMap(model)
        // The inland waters layer starts hidden in the default layer list.
        val waters = model.mapState.value.layers.first { it.id == MapConstants.TILESET_WATER_BASE_EUROPE_ID }
        assertFalse(waters.isVisible)

        model.toggleLayer(mapView.mapboxMap, waters, layers = model.mapState.value.layers)

        val style = mapView.mapboxMap.style!!
        assertEquals(Visibility.VISIBLE, style.getLayer("waterbodies")!!.visibility)
        // A line layer is a wide blurred layer plus the visible line under the suffixed id.
        assertEquals(Visibility.VISIBLE, style.getLayer("waterwaysways")!!.visibility)
        // The view model's state shows the toggle as well: the layer and each of its child layers
        // are marked visible.
        assertTrue(model.mapState.value.layers.first { it.id == waters.id }.isVisible)
        assertTrue(model.mapState.value.layers.first { it.id == waters.id }.childLayers.all { it.isVisible })
    }

    /** A ready map with the inland waters layer shown, one water polygon with these properties, and a tap on it. */
    private fun tapAWater(model: MapViewModel, vararg properties: Pair<String, String>) {
        // Unlike readyMap, this runs the full onMapReady, so taps reach the view model's own click
        // handling.
        val mapView = MapView(app).apply { layout(0, 0, 800, 1200) }
        model.onMapReady(mapView)
        // The start-position step is waited on until it reports ERROR, the state it reaches in
        // this setup. Species must be loaded before a tapped water's species names can be matched.
        waitFor("the start position") { model.mapState.value.mapUserState == MapUserState.ERROR }
        waitFor("the species") { model.mapState.value.allSpecies.isNotEmpty() }
        val centre = Point.fromLngLat(10.25, 60.05)
        // Zoom 12 around the point keeps the polygon added below, from 10.2 to 10.3 east and 60.0
        // to 60.1 north, under the centre.
        mapView.mapboxMap.setCamera(com.mapbox.maps.CameraOptions.Builder().center(centre).zoom(12.0).build())
        val waters = model.mapState.value.layers.first { it.id == MapConstants.TILESET_WATER_BASE_EUROPE_ID }
        model.toggleLayer(mapView.mapboxMap, waters, layers = model.mapState.value.layers)
        // The polygon's ring closes on its first corner, and the caller's properties are added as
        // string properties of the feature.
        mapView.mapboxMap.style!!.getSource("waterbodies")!!.features += Feature.fromGeometry(Polygon.fromLngLats(listOf(listOf(
            Point.fromLngLat(10.2, 60.0), Point.fromLngLat(10.3, 60.0), Point.fromLngLat(10.3, 60.1),
            Point.fromLngLat(10.2, 60.1), Point.fromLngLat(10.2, 60.0))))).apply {
            properties.forEach { (key, value) -> addStringProperty(key, value) }
        }

        // The tap goes to the screen pixel of the centre, which lies inside the polygon.
        val (x, y) = mapView.mapboxMap.pixelForCoordinate(centre).let { it.x.toFloat() to it.y.toFloat() }
        val now = android.os.SystemClock.uptimeMillis()
        // Both events share one down time and end 50 ms apart, which makes a click rather than a
        // long press.
        mapView.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        mapView.onTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun tappingAnInlandWaterSelectsItForItsInfoSheet() {
        val model = mapViewModel()
        // The species property holds names separated by semicolons. Only names that match a known
        // species are kept, as the last assertion shows.
        tapAWater(model, "name" to "Tyrifjorden", "countryCode" to "NO", "species" to "Salmo trutta; Unknown")
        waitFor("the selected water") {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            model.mapState.value.selectedInlandWater.selected?.name == "Tyrifjorden"
        }
        assertEquals("water_base_europe", model.mapState.value.selectedInlandWater.tileSetId)
        // The water's species are the known species it names.
        assertEquals(listOf("Salmo trutta"), model.mapState.value.selectedInlandWater.selected!!.species.map { it.latinName })
    }

    @Test
    fun tappingAWaterWithAnOsmIdLoadsItsRecordForTheWaterLocationSheet() {
        val model = mapViewModel()
        // With an osm id, the tap loads the water's stored record rather than building an inland
        // water from the feature's own properties.
        tapAWater(model, "osm_id" to "111")
        waitFor("the loaded water") {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            model.mapState.value.selectedWaterLocation.selected?.name == "Tyrifjorden"
        }
        assertEquals("111", model.mapState.value.selectedWaterLocation.osmId)
        assertEquals("waterbodies", model.mapState.value.selectedWaterLocation.tileSetId)
        // The two selections are exclusive: the osm id path leaves the inland water selection
        // empty.
        assertNull(model.mapState.value.selectedInlandWater.selected)
    }

    @Test
    fun aProtectedAreaAtTheMapCentreRaisesTheWarning() {
        val model = mapViewModel()
        val mapView = readyMap(model)
        val layer = model.mapState.value.layers.first { it.id == MapConstants.TILESET_PROTECTED_AREAS_ID }
        // The two flags are passed by position. The assertions below rely only on the layer's
        // source existing in the style after the call.
        model.toggleLayer(mapView.mapboxMap, layer, true, false, model.mapState.value.layers)
        val center = mapView.mapboxMap.cameraState.center
        val (lng, lat) = center.longitude() to center.latitude()
        // A 2-by-2-degree square centred on the camera holds the point that the warning check
        // examines.
        mapView.mapboxMap.style!!.getSource(layer.id)!!.features += Feature.fromGeometry(
            Polygon.fromLngLats(listOf(listOf(Point.fromLngLat(lng - 1, lat - 1), Point.fromLngLat(lng + 1, lat - 1),
                Point.fromLngLat(lng + 1, lat + 1), Point.fromLngLat(lng - 1, lat + 1), Point.fromLngLat(lng - 1, lat - 1))))
        ).apply {
            addStringProperty("OMR_NAMN", "Reserve"); addStringProperty("START_DATE", "01.03")
            addStringProperty("END_DATE", "31.05"); addStringProperty("FORSAM_HVM", "Fredning")
        }

        // Called without any wait, so the warning state is expected to be updated by the time this
        // call returns.
        model.updateProtectedAreaWarning(mapView)

        assertTrue(model.mapState.value.displayProtectedAreaWarning)
        assertEquals(listOf("Fredning"), model.mapState.value.protectedAreas.areas.map { it.location })
        assertEquals("Reserve", model.mapState.value.protectedAreas.areas.first().description)
    }

    @Test
    fun aSavedWaypointIsStoredForTheUserAndShownAsAMarker() {
        val model = mapViewModel()
        readyMap(model)
        val waypoint = Waypoint(point = Point.fromLngLat(10.25, 60.05), type = WaypointType.HOT_SPOT, name = "Pike bay")

        // The path checked below comes from the marker built after the store, which also shows the
        // store round-trips through Firestore.
        model.storeWaypoint(model.mapState.value.mapView!!, waypoint)
        waitFor("the stored marker") { model.mapState.value.markers.isNotEmpty() }

        val stored = model.mapState.value.markers.single().data as Waypoint
        // u1 is the seeded signed-in user. Waypoints are stored under that user's document.
        assertTrue(stored.documentPath!!.startsWith("users/u1/waypoints/"))
        val doc = onLooper { firestore.document(stored.documentPath!!).get().await() }
        // The type is stored as a lowercase string, and the waypoint's name is stored in the
        // description field.
        assertEquals("hot_spot", doc.getString("type"))
        assertEquals("Pike bay", doc.getString("description"))
    }

    @Test
    fun anEditedWaypointIsUpdatedInPlaceAndADeletedOneIsRemoved() {
        val model = mapViewModel()
        readyMap(model)
        model.storeWaypoint(model.mapState.value.mapView!!,
            Waypoint(point = Point.fromLngLat(10.25, 60.05), type = WaypointType.HOT_SPOT, name = "Pike bay"))
        waitFor("the stored marker") { model.mapState.value.markers.isNotEmpty() }
        val stored = model.mapState.value.markers.single().data as Waypoint

        // A copy keeps the stored document path, so the store overwrites that document instead of
        // creating a second one. single() in the wait guards against a second marker.
        model.storeWaypoint(model.mapState.value.mapView!!, stored.copy(name = "Perch bay"))
        waitFor("the edited marker") { (model.mapState.value.markers.single().data as Waypoint).name == "Perch bay" }
        assertEquals("Perch bay", onLooper { firestore.document(stored.documentPath!!).get().await() }.getString("description"))

        model.deleteWaypoint(stored)
        waitFor("the marker to go") { model.mapState.value.markers.isEmpty() }
        // Deleting removes the document itself, not just its marker.
        assertFalse(onLooper { firestore.document(stored.documentPath!!).get().await() }.exists())
    }

    @Test
    fun theShareTextLinksTheWaypointTypeAndGeohash() {
        val waypoint = Waypoint(point = Point.fromLngLat(10.25, 60.05), type = WaypointType.HOT_SPOT, name = "Pike bay")

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Sharing starts a chooser around a send intent. Robolectric records the started intent
        // instead of showing it.
        ShareHelper.shareWaypoint(activity, waypoint)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text is the name, a newline, then a link whose query gives type 1 for HOT_SPOT and
        // the waypoint's geohash.
        assertEquals("Pike bay\nhttps://share.example/waypoint?type=1&geo=${waypoint.getGeoHash()}",
            send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aSharedWaypointLinkSelectsThatWaypointOnTheMap() {
        val model = mapViewModel()
        val deepLinks = DeepLinkViewModel()
        deepLinks.setDeepLinkData(Uri.parse("https://melbetra.app/waypoint?type=1&geo=u4xm95zbd73f"))

        // The state passed in holds the link's current data, as a composable reading the deep link
        // view model would see it.
        handleDeepLinkData(mutableStateOf(deepLinks.deepLinkData.value), deepLinks, model)

        val selected = model.mapState.value.selectedWaypoint
        assertEquals(WaypointType.HOT_SPOT, selected.type)
        assertTrue(selected.shared)
        // A geohash gives back a point only to its cell's precision, so the coordinates are
        // compared to within 1e-4 degrees.
        assertEquals(60.05, selected.point!!.latitude(), 1e-4)
        assertEquals(10.25, selected.point!!.longitude(), 1e-4)
        // The link is consumed, so it is not applied twice.
        assertNull(deepLinks.deepLinkData.value!!.uri)
    }

    @Test
    fun aLinkWithoutAWaterIdOrUnknownIdCentresNothing() {
        val model = mapViewModel()
        readyMap(model)
        // A link without an id yields false. The calls for ids 999 and 333 go through onLooper so
        // their Firestore reads can finish. The seed is expected to know 333 but not 999.
        assertFalse(runBlocking { model.centerOnWaterFeatureById(no.melbetra.app.DeepLinkUri(Uri.parse("https://melbetra.app/waypoint?type=1"), 1)) })
        assertFalse(onLooper { model.centerOnWaterFeatureById(no.melbetra.app.DeepLinkUri(Uri.parse("https://melbetra.app/water?id=999"), 1)) })
        assertTrue(onLooper { model.centerOnWaterFeatureById(no.melbetra.app.DeepLinkUri(Uri.parse("https://melbetra.app/water?id=333"), 1)) })
    }

    /** A fragment with a plain view, to carry the NavController as PickLocationFragment's does. */
    class ViewFragment : Fragment() {
        /**
         * A plain view is enough, since only a view carrying a NavController is needed.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) = View(requireContext())
    }

    @Test
    fun thePremiumGateRouteIsThePurchaseScreenOfTheMainGraph() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val controller = NavController(activity).apply {
            // A fragment navigator must be registered before the main graph's fragment
            // destinations can be inflated.
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
        }
        val main = controller.navInflater.inflate(R.navigation.main_nav_graph)
        // The premium gate route resolves to the purchase destination's id in the inflated graph.
        assertEquals(R.id.navigation_to_purchase, main.findNode(Routes.PREMIUM_GATE)?.id)
    }

    @Test
    fun aPickedLocationIsHandedBackToThePreviousScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picker = ViewFragment()
        // commitNow creates the fragment's view straight away, which requireView below needs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, picker).commitNow()
        val nav = NavHostController(activity).apply {
            setLifecycleOwner(activity)
            setViewModelStore(activity.viewModelStore)
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "post") {
                composable("post") {}
                composable("pick") {}
            }
            // Going to "pick" makes "post" the previous back stack entry, the one a result is
            // handed to.
            navigate("pick")
        }
        // Attaches the controller to the fragment's view, where the fragment's own navigation
        // lookup finds it.
        Navigation.setViewNavController(picker.requireView(), nav)
        val point = Point.fromLngLat(10.25, 60.05)

        picker.setNavigationResult(PickLocationFragment.PICK_LOCATION_RESULT, point)

        // The result is read from the previous entry's saved state under the same key it was set
        // with.
        assertEquals(point, nav.previousBackStackEntry!!.savedStateHandle.get<Point>(PickLocationFragment.PICK_LOCATION_RESULT))
    }

    /** The species filter's info button opens the topic of that species' own map layer. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    @Config(application = MelbeTraApplication::class)
    fun aSpeciesInfoButtonOpensTheTopicOfItsOwnLayer() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = composeInNavHost(activity)
        // Each species' map layer takes its id, so each info button points to that species' own
        // layer topic.
        val species = listOf("seatrout_spring", "europe_shellfish").map { Species(id = it, mapLayer = MapLayer(it)) }
        view.setContent {
            val sheet = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // Shows the sheet fully expanded as soon as it is composed, so both species rows and
            // their info buttons are laid out.
            LaunchedEffect(Unit) { sheet.show() }
            SpeciesFilterSheetContent(sheet, species, emptyList(), hasPremium = true, allSpeciesIsSelected = false,
                handleOnPremiumClick = {}, handleSelectAllOnClick = {}, handleSpeciesOnClick = {})
        }
        val seaTrout = activity.getString(R.string.info_text_sea_trout_title)
        // The second button, for the shellfish layer, is pressed first, so the sea trout title
        // cannot appear from an earlier click. The first button then shows it.
        compose.onAllNodesWithText("i")[1].performClick()
        compose.waitForIdle()
        compose.onNodeWithText(seaTrout).assertDoesNotExist()
        compose.onAllNodesWithText("i")[0].performClick()
        compose.waitForIdle()
        compose.onNodeWithText(seaTrout).assertExists()
    }
}
