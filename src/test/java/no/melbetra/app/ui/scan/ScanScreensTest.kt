package no.melbetra.app.ui.scan

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.standin.Seed
import java.io.File
import no.melbetra.app.MainActivity
import no.melbetra.app.R
import no.melbetra.app.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The scan screens from the app's start, as a signed-in user who has let the app use the camera, the location
 * and the photos: the models recognise no species, so the result form asks for it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanScreensTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: MainActivity
    private val nav get() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).navController

    private fun startOnTheScanTab() {
        Seed.load(File("../../seed/example.json").readText())
        allowTheScan()
        activity = StartApp.launch() as MainActivity
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_scan
        StartApp.settle()
    }

    /** On the manual scan, the camera takes a photo or is cancelled. */
    private fun takePhotoOnTheManualScreen(taken: Boolean) {
        StartApp.click(activity.getString(R.string.image_capture_button))
        val camera = startedForResult(activity, MediaStore.ACTION_IMAGE_CAPTURE)
        // the camera writes the photo into the app's cache file that the uri (of the app's FileProvider) names
        if (taken) photoTakenAtMjosa().copyTo(File(app.cacheDir, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!.lastPathSegment!!), true)
        shadowOf(activity).receiveResult(camera.intent, if (taken) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        StartApp.settle()
    }

    /** A gallery photo reaches the result form, where the user picks the trout and enters 48 as its length. */
    private fun enterATroutOf48OnTheResultForm() {
        pickPhotoFromGallery(activity)
        val pick = activity.getString(R.string.scan_result_pick_species)
        StartApp.until("the result form asking for the species") { pick in StartApp.texts(activity) }
        StartApp.click(pick)
        StartApp.until("the species to choose from") { StartApp.windows().any { "Salmo trutta" in StartApp.texts(it) } }
        StartApp.click("Salmo trutta")
        enterOnForm(activity.getString(R.string.length), "48")
    }

    /** The catch saved beside the seed's two. */
    private fun theNewCatch(): DocumentSnapshot {
        val catches = FirebaseFirestore.getInstance().collection("users/u1/catches")
        StartApp.until("the new catch") { catches.get().result.size() == 3 }
        return catches.get().result.documents.single { it.id !in setOf("c1", "c2") }
    }

    // a user in Britain measures in metric units (the app's default follows the region)
    @Config(qualifiers = "en-rGB")
    @Test
    fun aGalleryPhotoIsRegisteredWithTheSpeciesChosenAndTheLengthEnteredOnTheResultForm() {
        startOnTheScanTab()
        enterATroutOf48OnTheResultForm()
        StartApp.click(activity.getString(R.string.save))

        val stored = theNewCatch()
        assertEquals("s1", stored.get("species.id"))
        assertEquals(48.0, stored.getDouble("length")!!, 0.0)
        // the weight follows from the length by the species' factors (the seed's species have the default a = b = 1)
        assertEquals(48.0, stored.getDouble("weight")!!, 0.0)
        // the photo was uploaded to Storage and the catch points at it
        assertTrue((stored.get("image.url") as String).isNotEmpty())
    }

    @Config(qualifiers = "en-rGB")
    @Test
    fun aWeightEnteredOnTheResultFormIsKeptWhenTheUserScrollsBackOverIt() {
        startOnTheScanTab()
        enterATroutOf48OnTheResultForm()
        // the weight worked out from the length is replaced by the one weighed (its field is found by its unit)
        enterOnForm(activity.getString(R.string.unit_g), "900")
        // the user looks over the form again from its top before saving
        scrollFormTo { SemanticsActions.SetText in it.config }
        StartApp.click(activity.getString(R.string.save))

        assertEquals(900.0, theNewCatch().getDouble("weight")!!, 0.0)
    }

    @Test
    fun theScanTabOpensTheManualScreenWhereACancelledPhotoStaysAndATakenOneReachesTheResultFormWhichBackLeaves() {
        startOnTheScanTab()
        // this host cannot run AR: the AR scan hands over to the manual one
        assertEquals(R.id.navigation_scan_manual, nav.currentDestination?.id)
        takePhotoOnTheManualScreen(taken = false)
        assertEquals(R.id.navigation_scan_manual, nav.currentDestination?.id)

        takePhotoOnTheManualScreen(taken = true)
        StartApp.until("the result form asking for the species") {
            activity.getString(R.string.scan_result_pick_species) in StartApp.texts(activity)
        }
        assertEquals(R.id.navigation_scan_result, nav.currentDestination?.id)
        // Back leaves the result form for the manual scan, and Back again leaves the scan
        activity.onBackPressedDispatcher.onBackPressed()
        StartApp.until("the manual scan again") { nav.currentDestination?.id == R.id.navigation_scan_manual }
        activity.onBackPressedDispatcher.onBackPressed()
        StartApp.settle()
        assertNotEquals(R.id.scan_nav_graph, nav.currentDestination?.parent?.id)
    }

    @Test
    fun withoutTheModelModulesTheProcessScreenOffersToDownloadThem() {
        startOnTheScanTab()
        // the app installed without its feature modules
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).splitNames = null
        takePhotoOnTheManualScreen(taken = true)
        assertEquals(R.id.navigation_install_missing_module, nav.currentDestination?.id)
        assertTrue(activity.getString(R.string.scan_install_models) in StartApp.texts(activity))
    }
}
