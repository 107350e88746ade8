/*
 * Runs Google sign-in and Google re-authentication end to end through the real activities, with
 * the seed's single auth entry answering as the device's Google account. A test launches the app
 * and clicks a Google button. pickerAnswers then returns the account picker's result to the
 * caller, and arriveAt or StartApp.until follows started activities until the expected screen
 * shows. The four cases cover a known user reaching onboarding, a user without a document reaching
 * a prefilled create-account form, a missing token leaving the welcome screen in place, and
 * deletion after re-authentication leaving only the welcome screen.
 */
package no.melbetra.app.ui.auth

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.standin.Seed
import no.melbetra.app.MainActivity
import no.melbetra.app.R
import no.melbetra.app.StartApp
import no.melbetra.app.premiumCustomer
import no.melbetra.app.unpaidStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** "Continue with Google" and "Verify with Google", answered by the device's Google account (the seed's). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GoogleSignInTest {

    /**
     * The settings/alpha document is always included, while users/g1 is added only when
     * userDocument is true. A null googleIdToken passes through ?.let as null, and the template
     * prints it as the JSON literal null; a non-null one is wrapped in quotes. For example,
     * seed(userDocument = false) yields firestore data holding only settings/alpha, plus g1 with
     * signedIn false.
     */
    private fun seed(userDocument: Boolean, signedIn: Boolean = false, googleIdToken: String? = "google-token-kari") = """{
      "firestore": {"settings/alpha": {"inService": false}${if (!userDocument) "" else """,
        "users/g1": {"firstName": "kari", "lastName": "nordmann", "userName": "karin", "email": "kari@example.com",
                     "yearOfBirth": 1992, "created": {"__timestamp": "2024-05-01T10:00:00Z"}}"""}},
      "auth": [{"uid": "g1", "email": "kari@example.com", "displayName": "Kari Nordmann",
                "googleIdToken": ${googleIdToken?.let { "\"$it\"" }}, "signedIn": $signedIn}]}"""

    /** Follows the activities that the app starts until one of class T shows (sign-in and deletion go on other threads). */
    private inline fun <reified T : Activity> arriveAt(): T {
        // The last activity that was followed is kept, because follow can return null on rounds
        // where nothing new has started.
        var activity: Activity? = null
        StartApp.until("${T::class.simpleName}") {
            StartApp.follow()?.let { activity = it }
            // A T that is already finishing does not count, so an activity that closes right away
            // is passed over.
            activity is T && !activity!!.isFinishing
        }
        return activity as T
    }

    /**
     * The account picker that the caller started runs, and its answer goes back to the caller as Android hands it
     * (to onActivityResult under the request code of One Tap's intent sender, or to the caller's result launcher).
     */
    private fun pickerAnswers(caller: Activity) {
        // peek leaves the intent queued for follow on the next line, and the intent is kept so
        // receiveResult can match it to the caller's launcher.
        val asked = shadowOf(ApplicationProvider.getApplicationContext<Application>()).peekNextStartedActivity()
        val picker = StartApp.follow()!!
        val code = shadowOf(picker).resultCode
        val data = shadowOf(picker).resultIntent
        // If the caller launched through an intent sender, the result goes to onActivityResult
        // under that request's code. Otherwise it goes to the result launcher registered for the
        // intent that was asked.
        shadowOf(caller).lastIntentSenderRequest?.let { shadowOf(caller).callOnActivityResult(it.requestCode, code, data) }
            ?: shadowOf(caller).receiveResult(asked, code, data)
        StartApp.settle()
    }

    private fun navController(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).navController

    @Test
    fun continueWithGoogleSignsTheDevicesAccountInAndOpensOnboardingOnTheFirstStart() {
        Seed.load(seed(userDocument = true))
        // the map's premium gate stays out of onboarding's way
        unpaidStore().purchase = premiumCustomer()
        val welcome = StartApp.launch()
        StartApp.click(welcome.getString(R.string.auth_welcome_google))
        pickerAnswers(welcome)
        val main = arriveAt<MainActivity>()
        assertEquals("g1", FirebaseAuth.getInstance().currentUser?.uid)
        // Onboarding is a destination inside MainActivity's nav graph, so the test waits on the
        // nav controller instead of on a new activity.
        StartApp.until("onboarding") { navController(main).currentDestination?.id == R.id.navigation_onboarding_purposes }
    }

    @Test
    fun aGoogleAccountWithoutAUserDocumentGoesOnToTheCreateAccountFormFilledFromTheAccount() {
        Seed.load(seed(userDocument = false))
        val welcome = StartApp.launch()
        StartApp.click(welcome.getString(R.string.auth_welcome_google))
        pickerAnswers(welcome)
        val auth = arriveAt<AuthActivity>()
        StartApp.until("the create-account form") { auth.navController.currentDestination?.id == R.id.navigation_auth_create }
        // No user document is seeded here, so "Kari" and "Nordmann" on the form can only come from
        // the Google account's displayName.
        assertTrue(StartApp.texts(auth).containsAll(listOf("kari@example.com", "Kari", "Nordmann", "kari")))
    }

    @Test
    fun withNoGoogleAccountOnTheDeviceThePickerAnswersCancelledAndTheWelcomeStays() {
        // With no id token in the account, the picker's answer does not sign anyone in.
        Seed.load(seed(userDocument = true, googleIdToken = null))
        val welcome = StartApp.launch()
        StartApp.click(welcome.getString(R.string.auth_welcome_google))
        pickerAnswers(welcome)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertFalse(welcome.isFinishing)
        assertTrue(StartApp.texts(welcome).contains(welcome.getString(R.string.auth_welcome_google)))
    }

    @Test
    fun verifyWithGoogleReauthenticatesBeforeTheAccountIsDeleted() {
        Seed.load(seed(userDocument = true, signedIn = true))
        val main = StartApp.launch() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        StartApp.settle()
        // Navigates straight to the account screen by action id instead of going through the
        // profile toolbar.
        navController(main).navigate(R.id.action_from_profile_to_account)
        StartApp.settle()
        StartApp.click(main.getString(R.string.delete_account))
        StartApp.click(main.getString(R.string.auth_verify_with_google))
        pickerAnswers(main)
        // re-authenticated: the deletion is offered
        StartApp.click(main.getString(R.string.delete))
        // only the welcome screen is left: no create-account form is started, over it or under it
        val started = mutableListOf<Intent>()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Deletion finishes on other threads, so started intents are drained on every round;
        // generateSequence stops at the first null. The loop ends once an intent without the
        // create extra appears. Starts that come after settle are drained too, so single() fails
        // if a create-account form was also started.
        StartApp.until("the welcome") {
            started.addAll(generateSequence { shadowOf(app).nextStartedActivity }); started.any { !it.hasExtra("create") }
        }
        StartApp.settle()
        started.addAll(generateSequence { shadowOf(app).nextStartedActivity })
        val welcome = StartApp.follow(started.single()) as AuthActivity
        assertEquals(R.id.navigation_auth_welcome, welcome.navController.currentDestination?.id)
        // The user document is gone from the store once the deletion has finished.
        assertFalse(FirebaseFirestore.getInstance().document("users/g1").get().result.exists())
    }
}
