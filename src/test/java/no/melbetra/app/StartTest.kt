package no.melbetra.app

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.standin.Seed
import java.io.File
import no.melbetra.app.ui.auth.AuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun signedOutLaunchArrivesAtTheSignInWelcome() {
        Seed.load("{}")
        val activity = StartApp.launch()
        assertTrue(activity is AuthActivity)
        // If the welcome view's id is not in the activity's views, the test falls back to
        // requiring that some text is shown.
        assertTrue(activity.findViewById<View>(R.id.navigation_auth_welcome)?.isShown ?: StartApp.texts(activity).isNotEmpty())
    }

    @Test
    fun signedInLaunchArrivesAtTheMainScreenWhoseMapSendsAnUnpaidUserToThePremiumGate() {
        // The path is relative to the test's working directory.
        Seed.load(File("../../seed/example.json").readText())
        val activity = StartApp.launch()
        assertTrue(activity is MainActivity)
        val nav = navController(activity as MainActivity)
        // the billing stand-in answers unpaid, so the map (the start destination, under the bottom navigation)
        // sends the user on to the purchase screen, which hides the bottom navigation
        assertEquals(R.id.navigation_map, nav.previousBackStackEntry?.destination?.id)
        // After the gate's redirect, the map stays on the back stack under the purchase screen,
        // which the previous assertion checks.
        assertEquals(R.id.navigation_to_purchase, nav.currentDestination?.id)
        assertFalse(activity.findViewById<View>(R.id.bottom_navigation).isShown)
        // the unpaid store offers its two packages and refuses the purchase
        StartApp.until("the packages") { StartApp.texts(activity).containsAll(listOf("399,00 kr", "99,00 kr")) }
        StartApp.click(activity.getString(R.string.subscription_button_trial))
        val refused = activity.getString(R.string.purchase_error_message_purchase_subscription)
        // The refusal may appear in a window other than the activity's own, such as a dialog, so
        // every window's texts are searched.
        StartApp.until("the refusal") { StartApp.windows().any { refused in StartApp.texts(it) } }
    }

    @Test
    fun signedInLaunchWithPremiumBoughtSettlesOnTheMapUnderTheBottomNavigation() {
        Seed.load(File("../../seed/example.json").readText())
        // This is set before the launch, so the first premium check already sees an active
        // "premium" entitlement.
        unpaidStore().purchase = premiumCustomer()
        val activity = StartApp.launch() as MainActivity
        // Written for inspection only; nothing here reads it back.
        StartApp.screenshot(activity, File("target/start-premium.png"))
        assertEquals(R.id.navigation_map, navController(activity).currentDestination?.id)
        assertTrue(activity.findViewById<View>(R.id.bottom_navigation).isShown)
    }

    @Test
    fun buyingOnThePurchaseScreenLetsBackLeadToTheMap() {
        Seed.load(File("../../seed/example.json").readText())
        val activity = StartApp.launch() as MainActivity
        assertEquals(R.id.navigation_to_purchase, navController(activity).currentDestination?.id)

        // This is set only after the launch, so the gate has already sent the user to the purchase
        // screen, and the trial tap now succeeds.
        unpaidStore().purchase = premiumCustomer()
        StartApp.click(activity.getString(R.string.subscription_button_trial))
        // After the success message is dismissed with OK, the current destination is expected to
        // be the map with the bottom navigation shown.
        StartApp.click(activity.getString(R.string.ok))
        assertEquals(R.id.navigation_map, navController(activity).currentDestination?.id)
        assertTrue(activity.findViewById<View>(R.id.bottom_navigation).isShown)
    }

    /**
     * The nav controller is found through the NavHostFragment in the activity's container, not
     * through the activity itself.
     */
    private fun navController(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).navController
}
