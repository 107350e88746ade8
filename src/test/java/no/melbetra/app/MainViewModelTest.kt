/*
 * Checks MainViewModel against a local backend seeded from session.json. It covers how the session
 * resolves on start, the order of the onboarding screens, keeping the user's devices and push
 * tokens in the user document, and the network state when there are two networks. setUp gives each
 * test a freshly seeded backend and re-initialised app state, and tearDown stops the backend.
 * Results are read from actionFlow, the view model's state flows and Firestore itself, with
 * waitFor polling wherever the work finishes asynchronously.
 */
package no.melbetra.app

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import localbackend.LocalBackend
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.Status
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.OnboardingScreen
import no.melbetra.app.data.enums.PermissionScreenType
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.api.startLocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainViewModelTest {

    private val auth get() = FirebaseAuth.getInstance()

    /**
     * Each call builds a new view model, so each one resolves the auth state as it stands at that
     * moment.
     */
    private fun viewModel() = MainViewModel(
        MelbetraRepository(MelbetraApiFactory.melbetraApi),
        auth,
        ApplicationProvider.getApplicationContext()
    )

    private fun signIn(email: String) = auth.signInWithEmailAndPassword(email, "secret1")

    @Before
    fun setUp() {
        // Both reset before every test, so a sign-in or a userData value set in one test does not
        // reach the next.
        startLocalBackend(javaClass.getResource("/seed/session.json")!!.readText())
        initAppState()
    }

    @After
    fun tearDown() = LocalBackend.stop()

    @Test
    fun sessionResolvesToSignInAccountCreationOrTheApp() {
        viewModel().apply {
            fetchInitialData()
            // With no one signed in, the first action asks for authentication.
            assertEquals(MainAction.UserAuthenticationRequired, actionFlow.next())
        }

        signIn("kari@example.com") // a user document without `created`
        viewModel().apply {
            fetchInitialData()
            assertEquals(MainAction.UserCreateRequired, actionFlow.next())
        }

        signIn("ola@example.com")
        viewModel().apply {
            fetchInitialData()
            assertEquals(MainAction.UserSuccess, actionFlow.next())
            assertEquals("ola", userState.value.data?.firstName)
            // The maintenance gate reads settings/alpha.
            waitFor("settings") { settingsState.value.status == Status.SUCCESS }
            assertFalse(settingsState.value.data!!.inService)
        }
    }

    @Test
    fun onboardingRunsThroughItsScreensInOrder() {
        val viewModel = viewModel()
        val screens = mutableListOf<OnboardingScreen>()
        // Walks the onboarding the way the app does. Each action's navigateTo carries the screen
        // in an argument whose key ends in "Type", and that screen is handed back to
        // onboardingNavigateNext to get the next action, until the action is AllDone.
        var action = MainViewModel.OnboardingAction.ShowPurposes
        while (action != MainViewModel.OnboardingAction.AllDone) {
            val args = action.navigateTo!!.arguments
            // Bundle.get is deprecated, hence the suppression; the screens are values of several
            // enums, so each is cast to their shared OnboardingScreen type.
            val screen = args.keySet().first { it.endsWith("Type") }.let { @Suppress("DEPRECATION") args.get(it) } as OnboardingScreen
            screens += screen
            action = viewModel.onboardingNavigateNext(screen)
        }
        assertEquals(
            listOf(
                FormsScreenType.ONBOARDING_PURPOSES, FormsScreenType.ONBOARDING_INTERESTS,
                PermissionScreenType.LOCATION, PermissionScreenType.NOTIFICATION,
                ConsentScreenType.ANALYTICS_CONSENT, InfoScreenType.WELCOME
            ),
            screens
        )
        // The last step leaves the onboarding through action_to_main.
        assertEquals(R.id.action_to_main, action.navigateTo!!.actionId)
        // The same screens opened to change a setting lead back.
        for (screen in listOf(FormsScreenType.INTERESTS_UPDATE, PermissionScreenType.NOTIFICATION_UPDATE, ConsentScreenType.ANALYTICS_CONSENT_UPDATE))
            // A null navigateTo is what leading back means here: the view model chooses no onward
            // destination.
            assertNull(viewModel.onboardingNavigateNext(screen).navigateTo)
    }

    @Test
    fun deviceIsAddedAndItsPushTokenKeptUpToDate() {
        signIn("ola@example.com")
        // u1 already knows device f1, while the current device f2 is new, so updating the token
        // must add a devices.f2 entry.
        val user = User(id = "u1", devices = hashMapOf("f1" to User.Device(fid = "f1", fcmDeviceId = "fcm-1")))
        MelbeTraApplication.userData.value = user
        MelbeTraApplication.mDevice.value = User.Device(fid = "f2", fcmDeviceId = "fcm-2", deviceName = "Tablet")
        val viewModel = viewModel()
        viewModel.updateUserDeviceToken(user)

        val doc = FirebaseFirestore.getInstance().document("users/u1")
        waitFor("the new device") { doc.get().result.get("devices.f2") != null }
        assertEquals("fcm-2", doc.get().result.get("devices.f2.fcmDeviceId"))

        // A known device whose push token changed is updated in place.
        MelbeTraApplication.mDevice.value = User.Device(fid = "f1", fcmDeviceId = "fcm-1b", deviceName = "Pixel")
        // No call to updateUserDeviceToken here: the view model is expected to react to the change
        // of mDevice by itself.
        waitFor("the new push token") { doc.get().result.get("devices.f1.fcmDeviceId") == "fcm-1b" }

        // A device that could not be added while offline is added on the next user update.
        LocalBackend.stop()
        MelbeTraApplication.mDevice.value = User.Device(fid = "f3", fcmDeviceId = "fcm-3", deviceName = "Phone")
        // With the backend stopped, the write for f3 fails and is logged under MainViewModel.TAG;
        // the wait makes sure the attempt happened before the backend comes back.
        waitFor("the failed request") { ShadowLog.getLogsForTag(MainViewModel.TAG).any { it.msg.startsWith("Error while updating") } }
        LocalBackend.start()
        // Calling again with the same user, whose devices map still lacks f3, is what triggers the
        // later addition.
        viewModel.updateUserDeviceToken(user)
        waitFor("the device added later") { doc.get().result.get("devices.f3") != null }
    }

    @Test
    fun theAppStaysOnlineWhenOneOfTwoNetworksIsLost() {
        val viewModel = viewModel()
        val connectivity = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)
        // The view model registers its network callback asynchronously, so the test waits for it
        // and then expects exactly one.
        waitFor("the network callback") { shadowOf(connectivity).networkCallbacks.isNotEmpty() }
        val callback = shadowOf(connectivity).networkCallbacks.single()
        val wifi = ShadowNetwork.newInstance(1)
        val cellular = ShadowNetwork.newInstance(2)
        // Wi-Fi is reported as unmetered and cellular as metered; cellular is reported last, so it
        // becomes the current network.
        callback.onCapabilitiesChanged(wifi, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        })
        callback.onCapabilitiesChanged(cellular, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        waitFor("the cellular state") { viewModel.networkState.value.networkCapabilities?.network == cellular }

        // Losing cellular leaves Wi-Fi, so the state must switch away from cellular and still
        // report a network as available.
        callback.onLost(cellular)
        waitFor("the state after the loss") { viewModel.networkState.value.networkCapabilities?.network != cellular }
        assertTrue(viewModel.networkState.value.isAvailable)
    }
}
