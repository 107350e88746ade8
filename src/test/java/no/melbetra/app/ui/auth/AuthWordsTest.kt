/*
 * Walks the sign-in job through the real AuthActivity and MainActivity, finding every control by
 * the string resource it displays rather than by view id, and saves a screenshot of each screen
 * into target. The first test goes from the welcome screen to sign-in, into reset-password and
 * back, into create-account and back, then signs in with typed credentials. It then follows into
 * MainActivity and opens Account from the profile toolbar. The second test seeds a signed-in user
 * with no profile and checks that launch lands on create-account without password fields. field
 * and assertShown consider only shown views, so hidden copies elsewhere in the hierarchy never
 * match.
 */
package no.melbetra.app.ui.auth

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.standin.Seed
import java.io.File
import no.melbetra.app.MainActivity
import no.melbetra.app.R
import no.melbetra.app.StartApp
import no.melbetra.app.descendants
import no.melbetra.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The job "sign in with email" as a new user meets it: every control found by the words it shows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AuthWordsTest {

    @Test
    fun signInWithEmailThroughTheWordsOfTheSignInCreateAccountResetAndAccountScreens() {
        // The shared example seed is loaded with its sign-in flag switched off by plain text
        // replacement, so the app opens on the welcome screen. The replacement only takes effect
        // if the seed spells the flag exactly as "signedIn": true.
        Seed.load(File("../../seed/example.json").readText().replace("\"signedIn\": true", "\"signedIn\": false"))
        val auth = StartApp.launch() as AuthActivity
        StartApp.click(auth.getString(R.string.auth_welcome_email))
        assertShown(auth, R.string.auth_sign_in_title, R.string.auth_sign_in, R.string.auth_sign_up)
        StartApp.screenshot(auth, File("target/words-sign-in.png"))

        StartApp.click(auth.getString(R.string.auth_forgot_your_password))
        // The destination id is asserted as well as the words, because the reset screen shows the
        // same forgot-password text as the link that was clicked.
        assertEquals(R.id.navigation_auth_reset_password, auth.navController.currentDestination?.id)
        field(auth, R.string.hint_email)
        assertShown(auth, R.string.auth_forgot_your_password, R.string.auth_reset_password)
        StartApp.screenshot(auth, File("target/words-reset-password.png"))
        // Back returns to the sign-in screen, and settle lets that navigation finish before the
        // next lookup or click.
        auth.onBackPressedDispatcher.onBackPressed()
        StartApp.settle()

        StartApp.click(auth.getString(R.string.auth_sign_up))
        assertEquals(R.id.navigation_auth_create, auth.navController.currentDestination?.id)
        // Each hint must match exactly one shown field, because field uses single; a duplicated or
        // missing field fails here.
        listOf(R.string.hint_email, R.string.hint_password, R.string.hint_password_repeat, R.string.hint_first_name,
            R.string.hint_last_name, R.string.hint_user_name, R.string.hint_birth_year, R.string.gender).forEach { field(auth, it) }
        assertShown(auth, R.string.auth_sign_up_create_title, R.string.auth_sign_up)
        StartApp.screenshot(auth, File("target/words-create-account.png"))
        auth.onBackPressedDispatcher.onBackPressed()
        StartApp.settle()

        // These fields are looked up again after coming back, so the sign-in screen's own inputs
        // are the ones filled.
        field(auth, R.string.hint_email).setText("ola@example.com")
        field(auth, R.string.hint_password).setText("secret1")
        StartApp.click(auth.getString(R.string.auth_sign_in))
        // Sign-in ends by starting another activity, so the test waits until Robolectric records a
        // started activity before following it.
        waitFor("the main screen") { shadowOf(auth.application).peekNextStartedActivity() != null }
        val main = StartApp.follow() as MainActivity
        assertEquals("u1", FirebaseAuth.getInstance().currentUser?.uid)

        // Account: the profile tab's Account item
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        StartApp.settle()
        // Only the shown toolbar is used, so toolbars of other tabs that are not on screen are
        // passed over. The Account item is triggered through the menu's identifier action.
        main.window.decorView.descendants<Toolbar>().first { it.isShown }.menu.performIdentifierAction(R.id.action_account, 0)
        StartApp.settle()
        assertShown(main, R.string.action_account, R.string.account_details_personal_information, R.string.subscription_title,
            R.string.account_subscription_get_premium, R.string.account_subscription_restore_purchases,
            R.string.support_feedback_email_share_title, R.string.notifications, R.string.enable_waypoint_map_links,
            R.string.unit_settings, R.string.pref_theme_title, R.string.consent_title, R.string.label_terms_of_use,
            R.string.label_privacy_policy, R.string.account_legal_licenses, R.string.sign_out, R.string.delete_account)
        // On failure the message lists every text on screen.
        assertTrue(StartApp.texts(main).toString(), "Version 11.0.1" in StartApp.texts(main))
        StartApp.screenshot(main, File("target/words-account.png"))
    }

    @Test
    fun aSignedInUserWithoutAProfileCreatesTheAccountWithoutThePasswordFields() {
        // A seed with a single signed-in auth user and no user document, so the app has an account
        // but no profile for it.
        Seed.load("""{"auth": [{"uid": "u9", "email": "kari@example.com", "password": "secret1", "signedIn": true}]}""")
        val auth = StartApp.launch() as AuthActivity
        assertEquals(R.id.navigation_auth_create, auth.navController.currentDestination?.id)
        assertEquals("kari@example.com", field(auth, R.string.hint_email).text.toString())
        val hints = auth.window.decorView.descendants<EditText>().filter { it.isShown }.map { "${it.hint}" }
        // Neither password hint may appear among the shown fields, since this account already has
        // its credentials.
        assertFalse(hints.toString(), auth.getString(R.string.hint_password) in hints || auth.getString(R.string.hint_password_repeat) in hints)
        assertShown(auth, R.string.label_continue)
    }

    /** The shown field whose hint is the word. */
    private fun field(activity: Activity, hint: Int): EditText = activity.window.decorView.descendants<EditText>()
        .single { it.isShown && it.hint?.toString() == activity.getString(hint) }

    /**
     * Titles of shown toolbars are added to the texts StartApp reports. Each missing word fails
     * with the whole list in the message.
     */
    private fun assertShown(activity: Activity, vararg words: Int) {
        val texts = StartApp.texts(activity) + activity.window.decorView.descendants<Toolbar>().filter { it.isShown }.map { "${it.title}" }
        words.map { activity.getString(it) }.forEach { assertTrue("\"$it\" not among $texts", it in texts) }
    }
}
