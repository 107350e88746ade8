/*
 * Tests FormsViewModel on its own against a seeded Firebase backend: setUp loads session.json and
 * the app state, and each test signs in before building the view model. The view model loads the
 * user's stored data as soon as it is created. It reports outcomes either through formsState or as
 * one-shot actions read from actionFlow, so signing in has to come first.
 */
package no.melbetra.app.ui.onboarding

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import no.melbetra.app.data.Status
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InterestType
import no.melbetra.app.firestore.datasource.loadSeed
import no.melbetra.app.initAppState
import no.melbetra.app.next
import no.melbetra.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormsViewModelTest {

    @Before
    fun setUp() {
        loadSeed("session.json")
        initAppState()
    }

    private fun viewModel(type: FormsScreenType) =
        FormsViewModel(ApplicationProvider.getApplicationContext(), type)

    @Test
    fun updateInterestsReplacesTheStoredOnes() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ola@example.com", "secret1")
        val viewModel = viewModel(FormsScreenType.INTERESTS_UPDATE)
        waitFor("the stored interests") { viewModel.formsState.value.status == Status.SUCCESS }
        assertEquals(listOf(InterestType.FLY_FISHING), viewModel.formsState.value.data)

        viewModel.updateUserProfile(listOf(InterestType.SALTWATER_FISHING, InterestType.FRESHWATER_FISHING))
        assertEquals(FormsAction.UserProfileUpdated, viewModel.actionFlow.next())
        val profile = FirebaseFirestore.getInstance().document("users/u1").get().result
        // Interests are stored as lower-case names in the order given and replace the stored list
        // rather than adding to it, while other profile fields such as gender are kept.
        assertEquals(listOf("saltwater_fishing", "freshwater_fishing"), profile.get("profile.interests"))
        assertEquals("man", profile.get("profile.gender"))
    }

    @Test
    fun withoutACreatedUserTheFormMovesOn() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("kari@example.com", "secret1")
        val viewModel = viewModel(FormsScreenType.ONBOARDING_PURPOSES)
        // This user has no created user document, so the fetch fails, and the later update fails
        // as well, even with an empty list.
        assertEquals(FormsAction.FailedToFetchUser, viewModel.actionFlow.next())
        viewModel.updateUserProfile(emptyList())
        assertEquals(FormsAction.FailedToUpdateUserProfile, viewModel.actionFlow.next())
    }
}
