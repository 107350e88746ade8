package no.melbetra.app.ui.profile.shared

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.FirebaseFirestore
import localbackend.LocalBackend
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.api.startLocalBackend
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.initAppState
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PublicProfileViewModelTest {

    @Before
    fun setUp() {
        // The backend is seeded and signed in before initAppState runs, and tearDown stops it, so
        // every test starts from the same seed.
        startLocalBackend(javaClass.getResource("/seed/profile.json")!!.readText(), signInAs = "ola@example.com")
        initAppState()
    }

    @After
    fun tearDown() = LocalBackend.stop()

    /**
     * The userId key in the SavedStateHandle is how the view model learns which profile to load;
     * the repository is shared by the view model and its CatchDataSource.
     */
    private fun viewModel(userId: String): PublicProfileViewModel {
        val api = MelbetraRepository(MelbetraApiFactory.melbetraApi)
        return PublicProfileViewModel(api, CatchDataSource(api), SavedStateHandle(mapOf("userId" to userId)),
            ApplicationProvider.getApplicationContext())
    }

    @Test
    fun anotherUsersProfileCanBeFollowedButOnesOwnCannot() {
        viewModel("u2").run {
            getUser()
            // Both conditions are needed because the flags asserted below live in state, and
            // reading them while isLoading is still true could see defaults.
            waitFor("kari's profile") { userState.value.data != null && !state.value.isLoading }
            assertTrue(state.value.canFollowing)
            assertFalse(state.value.isFollowing)
            toggleFollowUser()
            // showMessage is the only sign the test has that toggleFollowUser finished.
            waitFor("the follow") { state.value.showMessage }
            assertTrue(state.value.isFollowing)
            assertFalse(state.value.hasError)
            // Following u2 must write exactly one follower, u1, the signed-in user's id, into u2's
            // social.followers in Firestore.
            assertEquals(listOf("u1"), FirebaseFirestore.getInstance().document("users/u2").get().result.get("social.followers"))
        }
        // A fresh view model on u1, the signed-in user's own profile, must report canFollowing as
        // false.
        viewModel("u1").run {
            getUser()
            waitFor("ola's profile") { userState.value.data != null && !state.value.isLoading }
            assertFalse(state.value.canFollowing)
        }
    }
}
