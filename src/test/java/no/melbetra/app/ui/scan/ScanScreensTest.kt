package no.melbetra.app.ui.scan

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.exifinterface.media.ExifInterface
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.standin.Seed
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import no.melbetra.app.MainActivity
import no.melbetra.app.R
import no.melbetra.app.StartApp
import no.melbetra.app.allViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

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
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES)
        // the FileProvider keeps the paths of the JVM's first app, whose data folder was another test's
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        activity = StartApp.launch() as MainActivity
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_scan
        StartApp.settle()
    }

    /** A JPEG photo taken at Mjøsa (its EXIF data holds the place). */
    private fun photo(): File {
        val file = File(app.cacheDir, "fish.jpg")
        ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", file)
        ExifInterface(file).apply { setLatLong(60.9, 10.7) }.saveAttributes()
        return file
    }

    /** On a device without AR the AR scan hands over to the manual one; there the camera takes a photo or is cancelled. */
    private fun takePhotoOnTheManualScreen(taken: Boolean) {
        if (nav.currentDestination?.id == R.id.navigation_scan) {
            nav.navigate(ScanArFragmentDirections.actionNavigationFromScanToScanManual(null, null))
            StartApp.settle()
        }
        StartApp.click(activity.getString(R.string.image_capture_button))
        val camera = started(MediaStore.ACTION_IMAGE_CAPTURE)
        // the camera writes the photo into the app's cache file that the uri (of the app's FileProvider) names
        if (taken) photo().copyTo(File(app.cacheDir, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!.lastPathSegment!!), true)
        shadowOf(activity).receiveResult(camera.intent, if (taken) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        StartApp.settle()
    }

    /** The activity started for a result with the action (the AR screen may have asked for ARCore's installation before). */
    private fun started(action: String) =
        generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == action }

    private fun semantics(): List<SemanticsNode> = StartApp.windows().reversed().flatMap { it.allViews() }
        .filterIsInstance<ViewRootForTest>().flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun tree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { tree(it) }

    private fun SemanticsNode.shows(text: String) = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
        config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true

    /** Scrolls the form to the text field with the hint, types the value into it and presses the keyboard's Done. */
    private fun enter(hint: String, value: String) {
        var field: SemanticsNode? = null
        for (swipe in 0..10) {
            field = semantics().firstOrNull { n -> SemanticsActions.SetText in n.config && tree(n).any { it.shows(hint) } }
            if (field != null) break
            semantics().first { SemanticsProperties.VerticalScrollAxisRange in it.config }.config[SemanticsActions.ScrollBy].action!!(0f, 400f)
            StartApp.settle()
        }
        field!!.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        StartApp.settle()
        field.config[SemanticsActions.OnImeAction].action!!()
        StartApp.settle()
    }

    // a user in Britain measures in metric units (the app's default follows the region)
    @Config(qualifiers = "en-rGB")
    @Test
    fun aGalleryPhotoIsRegisteredWithTheSpeciesChosenAndTheLengthEnteredOnTheResultForm() {
        startOnTheScanTab()
        StartApp.click(activity.getString(R.string.image_selection_from_gallery))
        val picker = started(Intent.ACTION_OPEN_DOCUMENT)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo())))
        val pick = activity.getString(R.string.scan_result_pick_species)
        StartApp.until("the result form asking for the species") { pick in StartApp.texts(activity) }

        StartApp.click(pick)
        StartApp.until("the species to choose from") { StartApp.windows().any { "Salmo trutta" in StartApp.texts(it) } }
        StartApp.click("Salmo trutta")
        enter(activity.getString(R.string.length), "48")
        StartApp.click(activity.getString(R.string.save))

        val catches = FirebaseFirestore.getInstance().collection("users/u1/catches")
        StartApp.until("the new catch") { catches.get().result.size() == 3 }
        val stored = catches.get().result.documents.single { it.id !in setOf("c1", "c2") }
        assertEquals("s1", stored.get("species.id"))
        assertEquals(48.0, stored.getDouble("length")!!, 0.0)
        // the weight follows from the length by the species' factors (the seed's species have the default a = b = 1)
        assertEquals(48.0, stored.getDouble("weight")!!, 0.0)
        // the photo was uploaded to Storage and the catch points at it
        assertTrue((stored.get("image.url") as String).isNotEmpty())
    }

    @Test
    fun onTheManualScreenACancelledPhotoStaysThereAndATakenOneReachesTheResultForm() {
        startOnTheScanTab()
        takePhotoOnTheManualScreen(taken = false)
        assertEquals(R.id.navigation_scan_manual, nav.currentDestination?.id)

        takePhotoOnTheManualScreen(taken = true)
        StartApp.until("the result form asking for the species") {
            activity.getString(R.string.scan_result_pick_species) in StartApp.texts(activity)
        }
        assertEquals(R.id.navigation_scan_result, nav.currentDestination?.id)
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
