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
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.InternalRevenueCatAPI
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.OwnershipType
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.PresentedOfferingContext
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.Store
import java.util.Date
import com.revenuecat.purchases.models.Price
import no.melbetra.app.R
import no.melbetra.app.billing.BillingManager
import no.melbetra.app.billing.UnpaidStore
import no.melbetra.app.initAppState
import org.json.JSONObject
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

@OptIn(InternalRevenueCatAPI::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun pack(type: PackageType, id: String, price: String, micros: Long) = Package(
        id, type,
        ProductItemData(id, "Premium $id", "", Price(price, micros, "NOK"), ProductType.SUBS, null,
            ProductPurchasingData(id, ProductType.SUBS), null, null, id, "Premium"),
        PresentedOfferingContext("premium.sub"),
    )

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val store = UnpaidStore()

    private fun viewModel(): PurchaseViewModel {
        initAppState()
        val premium = Offering("premium.sub", "Premium", emptyMap(), listOf(
            pack(PackageType.MONTHLY, "monthly", "99,00 kr", 99_000_000),
            pack(PackageType.ANNUAL, "annual", "399,00 kr", 399_000_000),
        ))
        store.offerings = Offerings(premium, mapOf("premium.sub" to premium, "promo-3days" to premium))
        return PurchaseViewModel(BillingManager(store, FirebaseAnalytics.getInstance(app)))
    }

    /** What the store reports after a purchase: the "premium" entitlement, active or not. */
    private fun customer(premiumActive: Boolean) = CustomerInfo(
        EntitlementInfos(mapOf("premium" to EntitlementInfo("premium", premiumActive, false, PeriodType.NORMAL, Date(), Date(), null,
            Store.PLAY_STORE, "annual", null, false, null, null, OwnershipType.PURCHASED, JSONObject()))),
        emptyMap(), emptyMap(), Date(), 3, Date(), "u1", null, null, JSONObject("""{"subscriber": {"subscriptions": {}, "non_subscriptions": {}}}"""),
    )

    @Test
    fun screenOffersTheStoresPackagesWithTheSavingAndABuyLeavesTheUserUnpaid() {
        val viewModel = viewModel()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PurchaseScreen(NavController(activity), viewModel) }

        compose.onNodeWithText("399,00 kr").performScrollTo().assertIsDisplayed()
        compose.onNodeWithText("99,00 kr").performScrollTo().assertIsDisplayed()
        // a year costs 399 against 12 x 99 = 1188: 66 % saved, shown on the annual plan only
        compose.onNodeWithText("-66%").assertIsDisplayed()

        compose.onNodeWithText(app.getString(R.string.subscription_button_trial)).performClick()
        compose.onNodeWithText(app.getString(R.string.purchase_error_message_purchase_subscription)).assertIsDisplayed()
        assertFalse(viewModel.purchaseState.value.hasPremium)
        assertFalse(viewModel.purchaseState.value.processingPurchase)
    }

    @Test
    fun onlyAnActivePremiumEntitlementCountsAsBought() {
        val viewModel = viewModel().apply { fetchOfferings() }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        store.purchase = customer(premiumActive = false)
        viewModel.purchaseSubscription(activity)
        assertFalse(viewModel.purchaseState.value.hasPremium)
        assertEquals(R.string.purchase_error_message_purchase_subscription, viewModel.purchaseState.value.errorMessageId)

        store.purchase = customer(premiumActive = true)
        viewModel.purchaseSubscription(activity)
        assertTrue(viewModel.purchaseState.value.hasPremium)
    }
}
