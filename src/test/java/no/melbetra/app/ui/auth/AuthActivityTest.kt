/*
 * Drives AuthActivity's screens through real clicks: email sign-in from the welcome screen, and
 * password reset from the sign-in screen. screen idles the main looper and returns the fragment
 * now shown in the nav host, so each step reads the screen that is currently showing. Navigation
 * and sign-in complete asynchronously, so each step polls with waitFor before going on.
 */
package no.melbetra.app.ui.auth

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import no.melbetra.app.MainActivity
import no.melbetra.app.R
import no.melbetra.app.descendants
import no.melbetra.app.firestore.datasource.loadSeed
import no.melbetra.app.initAppState
import no.melbetra.app.initFirebaseApp
import no.melbetra.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthActivityTest {

    @Before
    fun setUp() {
        // The session seed holds the account signed in below.
        loadSeed("session.json")
        initAppState()
        initFirebaseApp()
        // No browser to bind for the Custom Tabs warm-up.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
    }

    private fun AuthActivity.screen(): Fragment {
        // Idling first lets pending fragment transactions finish, so the fragment returned is the
        // current one.
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
            .childFragmentManager.primaryNavigationFragment!!
    }

    @Test
    fun signInWithEmailFromTheWelcomeScreen() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        // Welcome: Google, then "continue with email".
        activity.screen().requireView().descendants<MaterialButton>()[1].performClick()
        waitFor("the sign-in screen") { activity.navController.currentDestination?.id == R.id.navigation_auth_sign_in }

        val signIn = activity.screen().requireView()
        // Text is set directly on the fields; no key events are sent.
        signIn.findViewById<TextView>(R.id.emailEditText).text = "ola@example.com"
        signIn.findViewById<TextView>(R.id.passwordEditText).text = "secret1"
        signIn.findViewById<MaterialButton>(R.id.continueButton).performClick()

        // Sign-in finishes asynchronously; the test waits until the activity has started another
        // one.
        waitFor("the app to open") { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent peeked at above.
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // The first sign-in on this install goes on to onboarding.
        assertEquals("Onboarding", main.getStringExtra("no.melbetra_playground.appNavigateTo"))
        assertEquals("u1", FirebaseAuth.getInstance().currentUser?.uid)
        // AuthActivity finishes itself once it has handed over to MainActivity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun resetPasswordFromTheSignInScreen() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        // Navigates straight to the sign-in screen instead of clicking through the welcome screen.
        activity.navController.navigate(R.id.action_from_auth_welcome_to_sign_in)
        activity.screen().requireView().descendants<TextView>()
            .first { it !is MaterialButton && it.hasOnClickListeners() }.performClick()
        waitFor("the reset screen") { activity.navController.currentDestination?.id == R.id.navigation_auth_reset_password }

        val reset = activity.screen().requireView()
        reset.findViewById<TextView>(R.id.emailEditText).text = "ola@example.com"
        // The reset counts as done when the app returns to the sign-in screen below.
        reset.findViewById<MaterialButton>(R.id.resetButton).performClick()
        // Done: back on the sign-in screen.
        waitFor("the way back") { activity.navController.currentDestination?.id == R.id.navigation_auth_sign_in }
    }
}
