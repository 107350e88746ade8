/*
 * Tests the scan's view models directly against a local backend, without screens. ScanViewModel
 * processes a picked image or an AR frame and reports its progress on actionFlow. The finished
 * result is handed to a ScanResultViewModel, as ScanProcessFragment does. That view model checks
 * the catch before sending it and reports each failure as a SaveCatchError code. The result view
 * model is wired like the Hilt graph: an OkHttp client with the Firebase token and user-agent
 * interceptors, three Retrofit services and the Melbetra repository. Its private species flow is
 * read by reflection.
 */
package no.melbetra.app.ui.scan

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.mapbox.geojson.Point
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.MutableStateFlow
import localbackend.LocalBackend
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.ScanCatchResult
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.Species
import no.melbetra.app.di.DataSourceModule
import no.melbetra.app.di.NetworkModule
import no.melbetra.app.firestore.api.startLocalBackend
import no.melbetra.app.initAppState
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.next
import no.melbetra.app.ui.scan.ar.ml.utils.BitmapUtils
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanJobsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // initAppState runs first; the backend is started last, after the application instance is
        // in place.
        initAppState()
        // The classification reads its context from MelbeTraApplication.instance.
        MelbeTraApplication::class.java.getDeclaredField("instance").apply { isAccessible = true }
            .set(null, MelbeTraApplication().also {
                // attachBaseContext is protected in ContextWrapper, so it is called by reflection
                // to give the new MelbeTraApplication the Robolectric application as its base
                // context.
                ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                    .apply { isAccessible = true }.invoke(it, app)
            })
        startLocalBackend(SEED, signInAs = "ola@example.com")
    }

    @After
    fun tearDown() = LocalBackend.stop()

    /** The repository as the Hilt graph builds it, against the local backend. */
    private fun resultViewModel(): ScanResultViewModel {
        // Both interceptors are kept, so calls made through these Retrofit services carry the
        // signed-in user's Firebase ID token and the app's user agent.
        val client = NetworkModule.provideOkHttpClient(
            NetworkModule.provideFirebaseUserIdTokenInterceptor(FirebaseAuth.getInstance()),
            NetworkModule.provideUserAgentInterceptor()
        )
        val repository = DataSourceModule.provideMelbetraRepository(
            NetworkModule.provideMelbetraApiService(NetworkModule.provideMelbeTraRetrofit(client)),
            NetworkModule.provideFishFireApiService(NetworkModule.provideFishFireRetrofit(client)),
            NetworkModule.provideFishumApiService(NetworkModule.provideFishumRetrofit(client))
        )
        // The wait stops at two because SEED holds exactly two species, s1 and s2.
        return ScanResultViewModel(repository, app).also { vm ->
            // The species list loads from Firestore while the scan screen is open.
            waitFor("the species") { species(vm).size == 2 }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun species(vm: ScanResultViewModel) = (ScanResultViewModel::class.java.getDeclaredField("_speciesState")
        .apply { isAccessible = true }.get(vm) as MutableStateFlow<DataResponseState<ArrayList<Species>?>>).value.data.orEmpty()

    private fun pickedImage(): Uri {
        val file = File(app.cacheDir, "fish.png")
        // A black 300 x 200 PNG written with ImageIO carries no EXIF data, which the first test
        // relies on.
        ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", file)
        return Uri.fromFile(file)
    }

    /** What ScanProcessFragment does with a picked image: process it, then hand the result on. */
    private fun scanPickedImage(scan: ScanViewModel, result: ScanResultViewModel, uri: Uri): ProcessedResult {
        scan.handleImageSelection(uri = uri, type = ScanResultType.GALLERY, onlyProcess = true)
        // actionFlow must emit ScanProcessStart and then ScanProcessFinish. Any other second
        // action makes the cast throw a ClassCastException and fails the test.
        assertTrue(scan.actionFlow.next() is ScanProgress.ScanProcessStart)
        val processed = (scan.actionFlow.next() as ScanProgress.ScanProcessFinish).result
        // The processed result is wrapped as a ScanCatchResult, and that is all the result view
        // model learns of the scan.
        result.setResult(ScanCatchResult(processed))
        return processed
    }

    @Test
    fun aPickedImageInWhichNothingIsRecognisedLeavesTheSpeciesToTheUser() {
        val result = resultViewModel()
        val processed = scanPickedImage(ScanViewModel(app), result, pickedImage())

        assertTrue(processed.success)
        assertEquals(ScanResultType.GALLERY, processed.resultType)
        // A blank image yields no classification pairs at all, not pairs with low scores.
        assertEquals(emptyList<Pair<String, Float>>(), processed.classificationResults)
        // No species is chosen for the catch, none is offered as recognised, and each scores 0.
        assertNull(result.editCatchState.value.species)
        assertTrue(result.getSpeciesCategoriesList().isEmpty())
        // One score per seeded species: s1 and s2 both score 0f.
        assertEquals(listOf(0f, 0f), species(result).map { it.score })
        // A picked image without EXIF data is dated when it is read, with an empty location to fill in.
        assertNotNull(result.editCatchState.value.date)
        assertNull(result.editCatchState.value.location?.position)
        assertEquals(ScanResultType.GALLERY, result.scanResultType.value)
    }

    @Test
    fun aCatchIsCheckedFieldByFieldBeforeItIsSent() {
        val result = resultViewModel()
        scanPickedImage(ScanViewModel(app), result, pickedImage())
        // Each call submits once and takes the next action from the flow, so the actions and the
        // submits stay in step.
        fun firstError(): Int {
            result.submitCatch()
            return (result.actionFlow.next() as ScanResultAction.SaveCatchError).code
        }
        // The codes change as fields are filled: 4002 gives way to 4003 once a location is set,
        // then to 4004 after the length and to 4006 after the weight.
        assertEquals(4002, firstError())
        result.updateValue(Location(name = "Mjøsa", position = Location.Position(Point.fromLngLat(10.7, 60.9))), LabelValueType.LOCATION)
        assertEquals(4003, firstError())
        result.updateValue(48.0, LabelValueType.LENGTH)
        assertEquals(4004, firstError())
        result.updateValue(1500.0, LabelValueType.WEIGHT)
        assertEquals(4006, firstError())
        result.updateValue(species(result).first { it.id == "s1" }, LabelValueType.SPECIE)
        // The chosen species reaches editCatchState asynchronously, so the test waits before
        // submitting again.
        waitFor("the chosen species") { result.editCatchState.value.species?.id == "s1" }
        // A contest only takes catches of its classes.
        result.setShareDetails("g1", "contest1", arrayListOf("s2"))
        assertEquals(7001, firstError())
        // None of the five rejected submits stored a catch for u1.
        assertTrue(FirebaseFirestore.getInstance().collection("users/u1/catches").get().result.isEmpty)
    }

    @Test
    fun anImageThatCannotBeReadGivesAnErrorAndAnUnsuccessfulResult() {
        val scan = ScanViewModel(app)
        scan.handleImageSelection(Uri.fromFile(File(app.cacheDir, "missing.png")), ScanResultType.GALLERY, onlyProcess = true)
        // Exactly three actions are taken from the flow; the order of the error and the finish
        // among them is not checked.
        val actions = List(3) { scan.actionFlow.next() }
        assertTrue(actions.any { it is ScanProgress.ScanProcessError })
        // single() also demands that exactly one ScanProcessFinish was among the three actions.
        assertFalse(actions.filterIsInstance<ScanProgress.ScanProcessFinish>().single().result.success)
    }

    @Test
    fun anArFrameInWhichNoFishIsSegmentedGoesOnWithItsPhotoAndNoEndPoints() {
        val frame = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        // The segmentation model marks no pixel of the frame as fish.
        val processed = ScanViewModel(app).runClassificationAndSegmentation(frame, 0, info = BitmapUtils.CropInfo(300, 400, 0, 0, 300, 400))
        // With no segmented pixels there are no end points, but the frame's image still comes
        // back.
        assertTrue(processed.points.isEmpty())
        assertNotNull(processed.imageBitmap)
    }

    companion object {
        /**
         * s1 and s2 are the two species the waits and the contest check use. The auth entry's
         * email matches signInAs, so the signed-in user is u1.
         */
        private val SEED = """
            {"firestore": {
               "users/u1": {"firstName": "ola", "userName": "ola"},
               "species/s1": {"latinName": "Salmo trutta", "localizedName": {"en": "brown trout"}},
               "species/s2": {"latinName": "Esox lucius", "localizedName": {"en": "pike"}}
             },
             "auth": [{"uid": "u1", "email": "ola@example.com", "password": "secret1"}]}
        """.trimIndent()
    }
}
