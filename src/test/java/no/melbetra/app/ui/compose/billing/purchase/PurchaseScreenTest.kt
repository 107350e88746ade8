/*
 * Checks the purchase screen and its view model with a BillingManager over an UnpaidStore. The
 * first test goes through the rendered Compose screen; the second calls the view model directly.
 * Each test builds its view model through viewModel, which calls initAppState first. The store
 * field is the one the BillingManager holds, so setting store.purchase later changes the outcome
 * of that manager's next purchase.
 */
package no.melbetra.app.ui.compose.billing.purchase

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import no.melbetra.app.R
import no.melbetra.app.application.userPremium
import no.melbetra.app.billing.BillingManager
import no.melbetra.app.billing.UnpaidStore
import no.melbetra.app.initAppState
import no.melbetra.app.premiumCustomer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Read through a getter, so each use fetches the current test application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit makes one instance per test, so each test gets its own store, and tests set its
     * purchase field to choose the result.
     */
    private val store = UnpaidStore()

    private fun viewModel(): PurchaseViewModel {
        initAppState()
        return PurchaseViewModel(BillingManager(store, FirebaseAnalytics.getInstance(app)))
    }

    @Test
    fun screenOffersTheStoresPackagesWithTheSavingAndABuyLeavesTheUserUnpaid() {
        val viewModel = viewModel()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Marks the active network as having internet before the screen is composed, so anything
        // the screen reads from ConnectivityManager sees a connected device.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PurchaseScreen(NavController(activity), viewModel) }

        // The prices are matched as formatted strings with a comma decimal separator and a kr
        // suffix, so a change in locale or price formatting breaks these lookups. performScrollTo
        // brings each price into view before the display check.
        compose.onNodeWithText("399,00 kr").performScrollTo().assertIsDisplayed()
        compose.onNodeWithText("99,00 kr").performScrollTo().assertIsDisplayed()
        // a year costs 399 against 12 x 99 = 1188: 66 % saved, shown on the annual plan only
        compose.onNodeWithText("-66%").assertIsDisplayed()

        // The trial button starts a purchase that this store refuses. The error text must show,
        // and the state must end with no premium and no purchase still in progress.
        compose.onNodeWithText(app.getString(R.string.subscription_button_trial)).performClick()
        compose.onNodeWithText(app.getString(R.string.purchase_error_message_purchase_subscription)).assertIsDisplayed()
        assertFalse(viewModel.purchaseState.value.hasPremium)
        assertFalse(viewModel.purchaseState.value.processingPurchase)
    }

    @Test
    fun onlyAnActivePremiumEntitlementCountsAsBought() {
        val viewModel = viewModel().apply { fetchOfferings() }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        // The state is read right after each purchaseSubscription call with no wait. An inactive
        // entitlement must count as no purchase: hasPremium and the global userPremium both stay
        // false, and the purchase error id is set.
        store.purchase = premiumCustomer(active = false)
        viewModel.purchaseSubscription(activity)
        assertFalse(viewModel.purchaseState.value.hasPremium)
        assertFalse(userPremium.value)
        assertEquals(R.string.purchase_error_message_purchase_subscription, viewModel.purchaseState.value.errorMessageId)

        // The same view model is reused, so this also shows that an earlier refusal does not block
        // a later success.
        store.purchase = premiumCustomer(active = true)
        viewModel.purchaseSubscription(activity)
        assertTrue(viewModel.purchaseState.value.hasPremium)
        // the app's premium flag follows the store's answer
        assertTrue(userPremium.value)
    }
}
