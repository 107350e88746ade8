package no.melbetra.app.ui.scan

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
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
import ml2.melbetra.app.ClassificationModel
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
import org.tensorflow.lite.support.label.Category

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanJobsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        initAppState()
        // The classification reads its context from MelbeTraApplication.instance.
        MelbeTraApplication::class.java.getDeclaredField("instance").apply { isAccessible = true }
            .set(null, MelbeTraApplication().also {
                ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                    .apply { isAccessible = true }.invoke(it, app)
            })
        startLocalBackend(SEED, signInAs = "ola@example.com")
        ClassificationModel.answer = { listOf(Category("Esox lucius", 0.04f), Category("Salmo trutta", 0.95f)) }
    }

    @After
    fun tearDown() = LocalBackend.stop()

    /** The repository as the Hilt graph builds it, against the local backend. */
    private fun resultViewModel(): ScanResultViewModel {
        val client = NetworkModule.provideOkHttpClient(
            NetworkModule.provideFirebaseUserIdTokenInterceptor(FirebaseAuth.getInstance()),
            NetworkModule.provideUserAgentInterceptor()
        )
        val repository = DataSourceModule.provideMelbetraRepository(
            NetworkModule.provideMelbetraApiService(NetworkModule.provideMelbeTraRetrofit(client)),
            NetworkModule.provideFishFireApiService(NetworkModule.provideFishFireRetrofit(client)),
            NetworkModule.provideFishumApiService(NetworkModule.provideFishumRetrofit(client))
        )
        return ScanResultViewModel(repository, app).also { vm ->
            // The species list loads from Firestore while the scan screen is open.
            @Suppress("UNCHECKED_CAST")
            val species = ScanResultViewModel::class.java.getDeclaredField("_speciesState")
                .apply { isAccessible = true }.get(vm) as MutableStateFlow<DataResponseState<ArrayList<Species>?>>
            waitFor("the species") { species.value.data?.size == 2 }
        }
    }

    private fun pickedImage(width: Int = 300, height: Int = 200): Uri {
        val file = File(app.cacheDir, "fish_${width}x$height.png")
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file)
        return Uri.fromFile(file)
    }

    /** What ScanProcessFragment does with a picked image: process it, then hand the result on. */
    private fun scanPickedImage(scan: ScanViewModel, result: ScanResultViewModel, uri: Uri): ProcessedResult {
        scan.handleImageSelection(uri = uri, type = ScanResultType.GALLERY, onlyProcess = true)
        assertTrue(scan.actionFlow.next() is ScanProgress.ScanProcessStart)
        val processed = (scan.actionFlow.next() as ScanProgress.ScanProcessFinish).result
        result.setResult(ScanCatchResult(processed))
        return processed
    }

    @Test
    fun aPickedImageIsClassifiedAndItsBestSpeciesBecomesTheCatch() {
        val result = resultViewModel()
        val processed = scanPickedImage(ScanViewModel(app), result, pickedImage())

        assertTrue(processed.success)
        assertEquals(ScanResultType.GALLERY, processed.resultType)
        assertEquals(listOf("Salmo trutta" to 0.95f, "Esox lucius" to 0.04f), processed.classificationResults)
        waitFor("the species of the catch") { result.editCatchState.value.species != null }
        val catch = result.editCatchState.value
        assertEquals("s1", catch.species?.id)
        assertEquals(0.95f, catch.species?.score)
        // A picked image without EXIF data is dated when it is read, with an empty location to fill in.
        assertNotNull(catch.date)
        assertNull(catch.location?.position)
        assertEquals(ScanResultType.GALLERY, result.scanResultType.value)
    }

    @Test
    fun aCatchRegisteredFromTheScanResultLandsUnderTheUser() {
        val result = resultViewModel()
        scanPickedImage(ScanViewModel(app), result, pickedImage())
        waitFor("the species of the catch") { result.editCatchState.value.species != null }
        result.updateValue(48.0, LabelValueType.LENGTH)
        result.updateValue(1500.0, LabelValueType.WEIGHT)
        result.updateValue(Location(name = "Mjøsa", position = Location.Position(Point.fromLngLat(10.7, 60.9))), LabelValueType.LOCATION)

        result.submitCatch()

        assertTrue(result.actionFlow.next() is ScanResultAction.CreatedSuccess)
        val stored = FirebaseFirestore.getInstance().collection("users/u1/catches").get().result.documents.single()
        assertEquals(1500.0, stored.getDouble("weight")!!, 0.0)
        assertEquals(48.0, stored.getDouble("length")!!, 0.0)
        assertEquals("s1", stored.get("species.id"))
        assertEquals("Mjøsa", stored.get("location.name"))
        // The scanned image was uploaded to Storage and the catch points at it.
        assertTrue((stored.get("image.url") as String).isNotEmpty())
    }

    @Test
    fun aCatchIsCheckedFieldByFieldBeforeItIsSent() {
        val result = resultViewModel()
        scanPickedImage(ScanViewModel(app), result, pickedImage())
        waitFor("the species of the catch") { result.editCatchState.value.species != null }
        fun firstError(): Int {
            result.submitCatch()
            return (result.actionFlow.next() as ScanResultAction.SaveCatchError).code
        }
        assertEquals(4002, firstError())
        result.updateValue(Location(name = "Mjøsa", position = Location.Position(Point.fromLngLat(10.7, 60.9))), LabelValueType.LOCATION)
        assertEquals(4003, firstError())
        result.updateValue(48.0, LabelValueType.LENGTH)
        assertEquals(4004, firstError())
        result.updateValue(1500.0, LabelValueType.WEIGHT)
        // A contest only takes catches of its classes.
        result.setShareDetails("g1", "contest1", arrayListOf("s2"))
        assertEquals(7001, firstError())
        assertTrue(FirebaseFirestore.getInstance().collection("users/u1/catches").get().result.isEmpty)
    }

    @Test
    fun anUnsureClassificationIsRetriedOnTheSquareCropAndBothAreMerged() {
        // The model is sure of nothing on the full image, and sees the fish better on the square crop.
        ClassificationModel.answer = { bitmap ->
            if (bitmap.width == bitmap.height) listOf(Category("Salmo trutta", 0.7f), Category("Esox lucius", 0.1f))
            else listOf(Category("Esox lucius", 0.5f), Category("Salmo trutta", 0.3f))
        }
        val scan = ScanViewModel(app)
        scan.handleImageSelection(pickedImage(), ScanResultType.GALLERY, onlyProcess = true)
        assertTrue(scan.actionFlow.next() is ScanProgress.ScanProcessStart)
        val processed = (scan.actionFlow.next() as ScanProgress.ScanProcessFinish).result
        // Each label keeps the higher of its two scores.
        assertEquals(listOf("Salmo trutta" to 0.7f, "Esox lucius" to 0.5f), processed.classificationResults)

        // An image that cannot be read gives an error and an unsuccessful result.
        scan.handleImageSelection(Uri.fromFile(File(app.cacheDir, "missing.png")), ScanResultType.GALLERY, onlyProcess = true)
        val actions = List(3) { scan.actionFlow.next() }
        assertTrue(actions.any { it is ScanProgress.ScanProcessError })
        assertFalse(actions.filterIsInstance<ScanProgress.ScanProcessFinish>().single().result.success)
    }

    companion object {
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
