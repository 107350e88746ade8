/*
 * Tests ProfileViewModel against a local backend seeded from profile.json, with the owner of u1
 * signed in and the app state set up. The view model reaches the backend through
 * MelbetraRepository and CatchDataSource. Loads and saves run asynchronously, so each test polls
 * the view model's state flows or the stored user document until the outcome shows, and reads
 * one-shot errors from actionFlow. The backend is stopped after each test.
 */
package no.melbetra.app.ui.profile

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.mapbox.geojson.Point
import java.io.File
import kotlinx.coroutines.launch
import localbackend.LocalBackend
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.api.startLocalBackend
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.initAppState
import no.melbetra.app.next
import no.melbetra.app.ui.auth.AuthAction
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileViewModelTest {

    @Before
    fun setUp() {
        startLocalBackend(javaClass.getResource("/seed/profile.json")!!.readText(), signInAs = "ola@example.com")
        initAppState()
    }

    @After
    fun tearDown() = LocalBackend.stop()

    private fun viewModel(): ProfileViewModel {
        val api = MelbetraRepository(MelbetraApiFactory.melbetraApi)
        return ProfileViewModel(api, CatchDataSource(api), ApplicationProvider.getApplicationContext())
    }

    /**
     * Reads the user document straight from Firestore, not through the view model, to check what a
     * save stored.
     */
    private fun userDoc(id: String) = FirebaseFirestore.getInstance().document("users/$id").get().result

    @Test
    fun ownProfileShowsTheUserWithTheirCatchesNewestFirstAndTheirPosts() = viewModel().run {
        getUser("u1")
        waitFor("the user") { userState.value.data?.userName == "olan" }
        assertTrue(testIsSelf())
        getUserPosts()
        // The catch and post loads finish independently, so the wait covers both lists before any
        // content is read.
        waitFor("catches and posts") { catchState.value.data?.size == 2 && postState.value.data?.size == 1 }
        // Catches come newest first, so c2 comes before c1.
        assertEquals(listOf("c2", "c1"), catchState.value.data!!.map { it.id })
        assertEquals("Storgjedde", postState.value.data!!.single().title)
    }

    @Test
    fun editedProfileWithAPickedPlaceIsSavedAsTheHomeWaters() = viewModel().run {
        getUser("u1")
        waitFor("the user") { userState.value.data != null }
        setEditProfile()
        updateAddress(Location(name = "Femunden", position = Location.Position(Point.fromLngLat(11.9, 62.2))))
        saveUserDetails()
        // One picked place is saved both as the user's location and as the profile's home waters.
        waitFor("the saved user") { userDoc("u1").get("location.name") == "Femunden" }
        assertEquals("Femunden", userDoc("u1").get("profile.homewaters.name"))
    }

    @Test
    fun aPickedPictureIsUploadedBeforeTheProfileIsSaved() = viewModel().run {
        getUser("u1")
        waitFor("the user") { userState.value.data != null }
        setEditProfile()
        updateAddress(Location(name = "Femunden", position = Location.Position(Point.fromLngLat(11.9, 62.2))))
        val picked = Uri.fromFile(File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        updateImage(picked)
        // The save starts only once the picked picture shows in the user's state.
        waitFor("the picked picture") { userState.value.data?.image != null }
        saveUserDetails()
        waitFor("the saved user") { userDoc("u1").get("updated") != null }
        // The stored URL is not the local file URI, and the ref ends in the user's folder and file
        // name, so the picture went through storage before the profile was saved.
        assertNotEquals(picked.toString(), userDoc("u1").get("image.url"))
        assertTrue(userDoc("u1").getString("image.ref")!!.endsWith("/users/u1/picked.jpg"))
    }

    @Test
    fun aSaveTheServerCannotTakeEndsInAnErrorNotInLoading() = viewModel().run {
        val user = userDoc("u1").toObject(User::class.java)!!
        LocalBackend.stop()
        // Launches SaveUserDetails, given the view model, from the view model itself. Once the
        // error status shows, the job is cancelled so it does not run on past the test.
        val save = launch { SaveUserDetails(user, this@run).execute() }
        waitFor("the failed save") { userState.value.status == Status.ERROR }
        save.cancel()
    }

    @Test
    fun theUniqueSpotsFilterKeepsOneCatchPerSpecies() = viewModel().run {
        val catches = FirebaseFirestore.getInstance().collection("users/u1/catches")
        catches.document("c1").update("species", mapOf("latinName" to "Esox lucius"))
        catches.document("c2").update("species", mapOf("latinName" to "Esox lucius"))
        // Now c1 and c2 share one species and c3 has another, so three catches hold two species.
        catches.document("c3").set(mapOf("species" to mapOf("latinName" to "Salmo trutta"), "created" to Timestamp.now()))
        getUser("u1")
        waitFor("the catches") { catchState.value.data?.size == 3 }
        getCatches(listOf(ProgressionFilterTypeEnum.UNIQUE_SPOTS_FILTER.type))
        waitFor("one catch per species") { catchState.value.data?.size == 2 }
    }

    @Test
    fun profileWithoutFirstNameIsRefusedBeforeAnyRequest() = viewModel().run {
        getUser("u3")
        waitFor("the user") { userState.value.data != null }
        saveUserDetails()
        // u3 has no first name, so the save is refused with this code and the stored document
        // never gets an updated field.
        assertEquals(5002, (actionFlow.next() as AuthAction.UserSaveError).code)
        assertEquals(null, userDoc("u3").get("updated"))
    }
}
