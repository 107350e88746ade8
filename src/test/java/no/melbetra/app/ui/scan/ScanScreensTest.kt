package no.melbetra.app.ui.scan

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.mapbox.geojson.Point
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import localbackend.LocalBackend
import ml2.melbetra.app.ClassificationModel
import no.melbetra.app.MainActivity
import no.melbetra.app.R
import kotlinx.coroutines.flow.MutableStateFlow
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.Species
import no.melbetra.app.firestore.api.startLocalBackend
import no.melbetra.app.initFirebaseApp
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.tensorflow.lite.support.label.Category

/**
 * The scan screens as the scan graph joins them: a photo picked on the manual scan screen is
 * classified, the result screen shows the catch, and Save registers it through the local backend.
 * They run in the app (MelbeTraApplication, whose Hilt components the map view reads).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanScreensTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: FragmentActivity
    private lateinit var result: ScanResultViewModel

    @Before
    fun setUp() {
        initFirebaseApp()
        startLocalBackend(SEED, signInAs = "ola@example.com")
        ClassificationModel.answer = { listOf(Category("Salmo trutta", 0.95f), Category("Esox lucius", 0.04f)) }
    }

    @After
    fun tearDown() = LocalBackend.stop()

    /** The app's main screen with its navigation host showing the scan graph, opened at [start]. */
    private fun openScanGraph(start: Int, args: Bundle): NavHostFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        // The result screen's model is the activity's, made when the scan graph is entered (as the AR
        // scan screen does); the species list loads from Firestore meanwhile.
        result = ViewModelProvider(activity)[ScanResultViewModel::class.java]
        @Suppress("UNCHECKED_CAST")
        val species = ScanResultViewModel::class.java.getDeclaredField("_speciesState").apply { isAccessible = true }
            .get(result) as MutableStateFlow<DataResponseState<ArrayList<Species>?>>
        waitFor("the species") { species.value.data?.size == 2 }
        host.navController.setGraph(
            host.navController.navInflater.inflate(R.navigation.scan_nav_graph).apply { setStartDestination(start) },
            args
        )
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return host
    }

    private fun pickedImage(): Uri {
        val file = File(app.cacheDir, "fish.png")
        ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", file)
        return Uri.fromFile(file)
    }

    /** Opens the manual scan, picks a photo from the gallery and waits for the result screen. */
    private fun scanPhotoManually(): NavHostFragment {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val host = openScanGraph(R.id.navigation_scan_manual, Bundle().apply {
            putString("groupId", null)
            putString("contestId", null)
        })
        val fragment = host.childFragmentManager.primaryNavigationFragment as ScanManualFragment
        fragment.requireView().findViewById<android.view.View>(R.id.galleryButton).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(pickedImage()))
        waitFor("the result screen") { host.navController.currentDestination?.id == R.id.navigation_scan_result }
        return host
    }

    @Test
    fun aPhotoOpenedOnTheProcessScreenIsClassifiedAndShownOnTheResultScreen() {
        // The classification model's feature module counts as installed.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).splitNames = arrayOf("ml2dynamicfeature")
        app.applicationInfo.splitNames = arrayOf("ml2dynamicfeature")
        val host = openScanGraph(R.id.navigation_scan_process, Bundle().apply { putString("uri", pickedImage().toString()) })

        waitFor("the result screen") { host.navController.currentDestination?.id == R.id.navigation_scan_result }
        waitFor("the classified species") { result.editCatchState.value.species?.id == "s1" }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is ScanRegisterFragment)
        compose.onNodeWithText(app.getString(R.string.save)).assertExists()
    }

    @Test
    fun withoutTheModelModulesTheProcessScreenOffersToInstallThem() {
        val host = openScanGraph(R.id.navigation_scan_process, Bundle().apply { putString("uri", pickedImage().toString()) })

        assertEquals(R.id.navigation_install_missing_module, host.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is InstallMissingModuleFragment)
    }

    @Test
    fun aCatchScannedManuallyIsRegisteredWithSave() {
        scanPhotoManually()
        waitFor("the classified species") { result.editCatchState.value.species?.id == "s1" }
        // What the form's fields hand to the view model.
        result.updateValue(48.0, LabelValueType.LENGTH)
        result.updateValue(1500.0, LabelValueType.WEIGHT)
        result.updateValue(Location(name = "Mjøsa", position = Location.Position(Point.fromLngLat(10.7, 60.9))), LabelValueType.LOCATION)

        compose.onNodeWithText(app.getString(R.string.save)).performClick()

        val catches = FirebaseFirestore.getInstance().collection("users/u1/catches")
        waitFor("the stored catch") { !catches.get().result.isEmpty }
        val stored = catches.get().result.documents.single()
        assertEquals("s1", stored.get("species.id"))
        assertEquals(1500.0, stored.getDouble("weight")!!, 0.0)
    }

    companion object {
        private val SEED = """
            {"firestore": {
               "users/u1": {"firstName": "ola", "userName": "ola", "created": {"__timestamp": "2024-05-01T10:00:00Z"}},
               "species/s1": {"latinName": "Salmo trutta", "localizedName": {"en": "brown trout"}},
               "species/s2": {"latinName": "Esox lucius", "localizedName": {"en": "pike"}}
             },
             "auth": [{"uid": "u1", "email": "ola@example.com", "password": "secret1"}]}
        """.trimIndent()
    }
}
