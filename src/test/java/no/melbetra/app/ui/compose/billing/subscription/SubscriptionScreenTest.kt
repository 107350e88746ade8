/*
 * Renders the subscription screen with a view model supplied by a hand-made ViewModelStoreOwner,
 * then drives that same instance directly. It checks the packages loaded from UnpaidStore and the
 * error messages left by two refused purchases. The title check only confirms that the screen
 * composed. The package and purchase checks read subscriptionState without going through the UI.
 */
package no.melbetra.app.ui.compose.billing.subscription

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import no.melbetra.app.R
import no.melbetra.app.billing.BillingManager
import no.melbetra.app.billing.UnpaidStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun subscriptionScreenOnTheUnpaidStoreOffersItsPackagesAndABuyIsRefused() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val viewModel = SubscriptionsViewModel(BillingManager(UnpaidStore(), FirebaseAnalytics.getInstance(app)))
        // the screen takes its view model from the nearest owner, as SubscriptionFragment's Hilt factory hands it
        val owner = object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
            override val viewModelStore = ViewModelStore()
            override val defaultViewModelProviderFactory: ViewModelProvider.Factory =
                viewModelFactory { initializer { viewModel } }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The owner is overridden only inside this provider, so SubscriptionScreen resolves
            // its view model from owner rather than from the activity.
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { SubscriptionScreen(NavController(activity)) }
        }
        compose.onNodeWithText(app.getString(R.string.subscription_title)).assertIsDisplayed()

        viewModel.getPackages()
        // The packages arrive annual first, then monthly, so first() below picks the annual
        // product.
        assertEquals(listOf("annual", "monthly"), viewModel.subscriptionState.value.packages.map { it.identifier })
        assertNull(viewModel.subscriptionState.value.errorMessage)

        val product = viewModel.subscriptionState.value.packages.first().product
        // The two calls differ only in the activity. With a real activity the billing flow reports
        // its error; with null a different message is set. Each call overwrites errorMessage.
        viewModel.purchaseSubscription(activity, product)
        assertEquals("Error while handling billing flow", viewModel.subscriptionState.value.errorMessage)
        viewModel.purchaseSubscription(null, product)
        assertEquals("Could not purchase subscription", viewModel.subscriptionState.value.errorMessage)
    }
}
