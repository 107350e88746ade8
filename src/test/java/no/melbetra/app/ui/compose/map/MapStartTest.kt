/*
 * Starts the whole app through StartApp with a seed and a premium purchase made beforehand, then
 * drives it as a user does: semantics actions for the Compose screens and synthetic touch events
 * on the single MapView. Each test calls openMap first. The helpers settle the app after every
 * action, and checks poll with StartApp.until against screen texts, map annotations, the camera
 * and Firestore documents. The class-level setup writes a one-entry place gazetteer and names it
 * in a system property before any application exists.
 */
package no.melbetra.app.ui.compose.map

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.standin.Seed
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.plugin.annotation.annotations
import java.io.File
import java.time.Duration
import kotlin.math.abs
import no.melbetra.app.R
import no.melbetra.app.StartApp
import no.melbetra.app.descendants
import no.melbetra.app.firestore.datasource.onLooper
import no.melbetra.app.premiumCustomer
import no.melbetra.app.unpaidStore
import no.melbetra.app.utils.GeoHash
import no.melbetra.app.utils.coroutine.await
import no.melbetra.app.utils.exts.formatCoordinates
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The map's jobs from the app's start, for a user who bought premium before the launch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapStartTest {

    /**
     * Read relative to the working directory of the test run. Tests that need more data add
     * entries to a copy of this JSON.
     */
    private val seed = File("../../seed/example.json").readText()

    private fun openMap(seed: String = this.seed): MapView {
        // The seed and the purchase are set before launch, so the app starts up with the data and
        // as a premium customer.
        Seed.load(seed)
        unpaidStore().purchase = premiumCustomer()
        // The launched activity's view tree must hold exactly one MapView.
        return StartApp.launch().window.decorView.descendants<MapView>().single()
    }

    /**
     * Collects texts from every window, so the contents of dialogs and bottom sheets count too.
     */
    private fun texts() = StartApp.windows().flatMap { StartApp.texts(it) }

    /** Taps the icon that the description names, as StartApp.click taps a text. */
    private fun clickIcon(description: String) {
        val icon = StartApp.semantics().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        // The node with the description is often not the clickable one, so the walk goes up to the
        // nearest ancestor with a click action.
        generateSequence(icon) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        StartApp.settle()
    }

    /** Scrolls the newest vertical list down until it shows the text. */
    private fun scrollTo(text: String) = repeat(10) {
        // This returns from scrollTo itself, since repeat is inline. After ten scrolls of 300 px
        // without finding the text, it ends quietly and the caller's next step fails.
        if (text in texts()) return
        StartApp.semantics().first { SemanticsProperties.VerticalScrollAxisRange in it.config }.config[SemanticsActions.ScrollBy].action!!(0f, 300f)
        StartApp.settle()
    }

    /** Types into the newest text field, as the keyboard does. */
    private fun type(text: String) {
        // Replaces the whole field content in one step, instead of typing key by key.
        StartApp.semantics().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        StartApp.settle()
    }

    private fun touch(mapView: MapView, down: Long, action: Int, at: ScreenCoordinate) =
        mapView.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x.toFloat(), at.y.toFloat(), 0))

    private fun longPress(mapView: MapView, at: ScreenCoordinate) {
        val down = SystemClock.uptimeMillis()
        touch(mapView, down, MotionEvent.ACTION_DOWN, at)
        // Holding for one second of looper time goes past the long-press timeout before the finger
        // lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        touch(mapView, down, MotionEvent.ACTION_UP, at)
        StartApp.settle()
    }

    private fun tap(mapView: MapView, at: ScreenCoordinate) {
        val down = SystemClock.uptimeMillis()
        touch(mapView, down, MotionEvent.ACTION_DOWN, at)
        // Without any time between down and up, the gesture is a tap.
        touch(mapView, down, MotionEvent.ACTION_UP, at)
        StartApp.settle()
    }

    /** A square of water or area around the point, as a map source holds it. */
    private fun squareAround(point: Point, half: Double): Feature {
        val (x, y) = point.longitude() to point.latitude()
        // half is in degrees: 1.0 gives a 2-by-2-degree square. The ring ends on its first corner
        // to close it.
        return Feature.fromGeometry(Polygon.fromLngLats(listOf(listOf(Point.fromLngLat(x - half, y - half), Point.fromLngLat(x + half, y - half),
            Point.fromLngLat(x + half, y + half), Point.fromLngLat(x - half, y + half), Point.fromLngLat(x - half, y - half)))))
    }

    /** The pins the map draws: the sheet's and the waypoints' markers. */
    private fun annotations(mapView: MapView) = mapView.annotations.managers.flatMap { it.annotations }

    private fun document(path: String) = onLooper { FirebaseFirestore.getInstance().document(path).get().await() }

    private fun searchPlace(name: String) {
        clickIcon("Search")
        type(name)
        // More than one match is needed, because the typed query already shows the name once in
        // the search field.
        StartApp.until("the place listed") { texts().count { it == name } > 1 }
        StartApp.click(name)
    }

    private fun drag(mapView: MapView, from: ScreenCoordinate, by: Double) {
        val down = SystemClock.uptimeMillis()
        touch(mapView, down, MotionEvent.ACTION_DOWN, from)
        // Five moves of by/5 each, 20 ms apart. With by = 60, each step moves 12 px to the right.
        for (step in 1..5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            touch(mapView, down, MotionEvent.ACTION_MOVE, ScreenCoordinate(from.x + by * step / 5, from.y))
        }
        touch(mapView, down, MotionEvent.ACTION_UP, ScreenCoordinate(from.x + by, from.y))
        StartApp.settle()
    }

    companion object {
        /** The place search's gazetteer, named as the app's start names it: before the application (and its engine) is made. */
        @BeforeClass @JvmStatic
        fun places() {
            val places = File.createTempFile("places", ".json").apply { deleteOnExit() }
            places.writeText("""[{"id": "p1", "name": "Tyristrand", "lat": 60.08, "lon": 10.08, "countryIso1": "no",
                "address": {"place": "Tyristrand", "region": "Buskerud", "country": "Norway"}}]""")
            System.setProperty("melbetra.places", places.path)
        }

        @AfterClass @JvmStatic
        fun noPlaces() {
            System.clearProperty("melbetra.places")
        }
    }

    @Test
    fun aPlaceFoundByNameMovesTheCameraToIt() {
        val mapView = openMap()
        searchPlace("Tyristrand")
        val center = { mapView.mapboxMap.cameraState.center }
        // Waits until the camera's latitude reaches the place, then checks its longitude to the
        // same tolerance.
        StartApp.until("the camera at the place") { abs(center().latitude() - 60.08) < 1e-6 }
        assertEquals(10.08, center().longitude(), 1e-6)
    }

    @Test
    fun theSeaTroutLayerWithFeaturesOnScreenBringsTheForecastSlider() {
        System.setProperty("melbetra.forecast", File(javaClass.getResource("/localbackend/forecast.json")!!.toURI()).path)
        try {
            // a species in its spawning time has a map layer of its own, and the slider is about it
            val mapView = openMap(JSONObject(seed).apply {
                getJSONObject("firestore").put("species/s3", JSONObject(
                    """{"latinName": "Salmo trutta trutta", "localizedName": {"en": "sea trout"}, "active": true, "spawning": true}"""))
            }.toString())
            StartApp.click("Map Styles")
            scrollTo(mapView.context.getString(R.string.map_layer_spring_trout))
            StartApp.click(mapView.context.getString(R.string.map_layer_spring_trout))
            // the layer's data covers the area in view
            mapView.mapboxMap.style!!.getSource(MapConstants.TILESET_SEATROUT_SPRING_ID)!!.features +=
                squareAround(mapView.mapboxMap.cameraState.center, 1.0)

            // A 60 px drag moves the camera after the square has been added under the centre.
            drag(mapView, ScreenCoordinate(mapView.width / 2.0, mapView.height / 2.0), 60.0)
            StartApp.click("Sea trout")

            StartApp.until("the forecast times") { mapView.context.getString(R.string.format_hours, "24") in texts() }
            // Forecast time labels look like a three-letter day, a space, then hours and minutes.
            // The message lists all texts when no label matches.
            assertTrue(texts().toString(), texts().any { Regex("""\w{3} \d\d:\d\d""").matches(it) })
        } finally {
            System.clearProperty("melbetra.forecast")
        }
    }

    @Test
    fun eachLongPressOpensTheWaypointSheetForItsPointAndSaveStoresIt() {
        val mapView = openMap()
        // The camera may still move from the step before (the sheet centres on its point, a save on the saved one),
        // so a press's point is where the map drew the sheet's pin for it, and the sheet shows that point.
        var pin: Point? = null
        // Each press waits for a pin that differs from the last one, so a pin left from the
        // previous step is not mistaken for the new press.
        fun pressAt(x: Double, y: Double): Point {
            val before = pin
            longPress(mapView, ScreenCoordinate(x, y))
            StartApp.until("the sheet for the press at $x, $y") {
                pin = annotations(mapView).singleOrNull()?.point?.takeIf { it != before }
                // The sheet shows the point's latitude and longitude, each to 5 decimals. Matching
                // that text ties the pin to the sheet's point.
                pin?.let { "${it.latitude().formatCoordinates(5)}, ${it.longitude().formatCoordinates(5)}" in texts() } == true
            }
            return pin!!
        }
        // a second long-press while the sheet is open moves it to the new point
        pressAt(100.0, 200.0)
        // Only the second and third presses are saved. The first shows that a new press moves the
        // open sheet.
        val first = pressAt(300.0, 500.0)
        StartApp.click(mapView.context.getString(R.string.save))
        val second = pressAt(200.0, 300.0)
        StartApp.click(mapView.context.getString(R.string.save))

        val stored = onLooper { FirebaseFirestore.getInstance().collection("users/u1/waypoints").get().await() }.documents
            .map { it.get("geoPoint") as GeoPoint }
        assertEquals(2, stored.size)
        // Both lists are sorted by latitude, so saved and pressed points pair up whatever order
        // the query returns them in.
        for ((saved, point) in stored.sortedBy { it.latitude }.zip(listOf(first, second).sortedBy { it.latitude() })) {
            assertEquals(point.latitude(), saved.latitude, 1e-9)
            assertEquals(point.longitude(), saved.longitude, 1e-9)
        }
    }

    @Test
    fun everySavedWaypointHasAMarkerAndATappedOneCanBeDeleted() {
        val points = listOf(Point.fromLngLat(10.07, 60.08), Point.fromLngLat(10.09, 60.08))
        val mapView = openMap(JSONObject(seed).apply {
            // Two seeded waypoints, p0 and p1, one day apart. Both lie at 60.08 north, a hundredth
            // of a degree either side of the place searched next.
            points.forEachIndexed { i, point -> getJSONObject("firestore").put("users/u1/waypoints/p$i", JSONObject(
                """{"geoPoint": {"__geopoint": [${point.latitude()}, ${point.longitude()}]}, "type": "hot_spot",
                    "created": {"__timestamp": "2024-06-0${i + 1}T08:00:00Z"}}""")) }
        }.toString())
        // Moving to the found place brings both seeded points into view before the waypoints layer
        // is switched on.
        searchPlace("Tyristrand")
        StartApp.click("Map Styles")
        scrollTo(mapView.context.getString(R.string.map_layer_waypoints))
        StartApp.click(mapView.context.getString(R.string.map_layer_waypoints))
        val markers = { annotations(mapView).map { it.point }.toSet() }
        StartApp.until("a marker for each waypoint") { markers() == points.toSet() }

        // Tapping p0's marker opens its sheet, whose delete action removes it.
        tap(mapView, mapView.mapboxMap.pixelForCoordinate(points[0]))
        StartApp.click(mapView.context.getString(R.string.delete))
        // The document and the marker must both be gone, and p1's marker must be the only one
        // left.
        StartApp.until("the waypoint deleted") { !document("users/u1/waypoints/p0").exists() && markers() == setOf(points[1]) }
    }

    @Test
    fun tappedWatersWriteTheirClickRecordsAndALakeTappedAgainOpensItsSheetAgain() {
        val mapView = openMap(JSONObject(seed).apply {
            getJSONObject("firestore").put("waterbodies/w1", JSONObject("""{"name": "Tyrifjorden", "osm_id": "111", "fclass": "lake"}"""))
        }.toString())
        StartApp.click("Map Styles")
        scrollTo(mapView.context.getString(R.string.map_layer_inland_waters))
        StartApp.click(mapView.context.getString(R.string.map_layer_inland_waters))
        // a lake the app knows by its osm id, and an inland water beside it
        val lake = mapView.mapboxMap.cameraState.center
        // Four degrees east of the lake: with 1-degree half-widths, the two squares do not
        // overlap.
        val water = Point.fromLngLat(lake.longitude() + 4, lake.latitude())
        mapView.mapboxMap.style!!.getSource(MapConstants.TILESET_WATER_BODIES_ID)!!.features += listOf(
            squareAround(lake, 1.0).apply { addStringProperty("osm_id", "111") },
            squareAround(water, 1.0).apply { addNumberProperty("latitude", water.latitude()); addNumberProperty("longitude", water.longitude()) })

        tap(mapView, mapView.mapboxMap.pixelForCoordinate(lake))
        // The lake's click record is keyed by its osm id and stored under the signed-in user.
        StartApp.until("the lake's click record") { document("interactions/mapClickEvents/entries/lake_111/userClicks/u1").exists() }
        StartApp.until("the lake's sheet") { "Tyrifjorden" in texts() }
        // closed with Back, the lake's sheet opens again when the lake is tapped again
        (ShadowDialog.getLatestDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed()
        StartApp.until("the lake's sheet closed") { "Tyrifjorden" !in texts() }
        tap(mapView, mapView.mapboxMap.pixelForCoordinate(lake))
        StartApp.until("the lake's sheet again") { "Tyrifjorden" in texts() }
        tap(mapView, mapView.mapboxMap.pixelForCoordinate(water))
        // The inland water's record key is a prefix plus the geohash of the coordinates stored on
        // its feature.
        val reference = "inland_water_${GeoHash.fromCoordinates(water.latitude(), water.longitude())}"
        StartApp.until("the inland water's click record") { document("interactions/mapClickEvents/entries/$reference/userClicks/u1").exists() }
    }
}
