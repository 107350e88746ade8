/*
 * Loads the current store offering's packages and runs subscription purchases through the injected
 * billing manager. Each callback result becomes a new copy of one shared SubscriptionState flow,
 * which the UI observes. Writes go through update, which reapplies the copy atomically, so
 * callbacks arriving on other threads don't overwrite each other's changes.
 */
package no.melbetra.app.ui.compose.billing.subscription

import android.app.Activity
import android.util.Log
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import com.revenuecat.purchases.models.StoreProduct
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import no.melbetra.app.billing.BillingManager

@HiltViewModel
class SubscriptionsViewModel @Inject constructor(
    private val billingManager: BillingManager,
) : ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO + Job()) {

    private val _subscriptionState = MutableStateFlow(SubscriptionState())
    val subscriptionState: StateFlow<SubscriptionState> = _subscriptionState.asStateFlow()

    companion object {
        private const val TAG = "SubscriptionsViewModel"

    }

    /**
     * If there is no current offering, the state stays unchanged. A successful fetch does not
     * clear an earlier errorMessage.
     */
    fun getPackages() {
        billingManager.getOfferings(
            onSuccess = { offerings ->
                offerings.current?.availablePackages?.let { offeringsList ->
                    _subscriptionState.update {
                        it.copy(
                            packages = offeringsList
                        )
                    }
                }
            },
            onError = { error ->
                Log.d(TAG, "getProducts: error: $error")
                _subscriptionState.update { it.copy(errorMessage = "Error while fetching products") }
            }
        )
    }

    /**
     * A null activity skips the billing call and only sets errorMessage, leaving any earlier
     * message in place.
     */
    fun purchaseSubscription(activity: Activity?, product: StoreProduct) {
        if (activity != null) {
            billingManager.purchaseSubscription(
                activity = activity,
                product = product,
                onError = { error, userCancelled ->
                    if (userCancelled) {
                        Log.d(TAG, "purchaseSubscription: user cancelled")
                        // Cancellation is shown as a plain message rather than an error, so the UI
                        // can tell it apart from a failure.
                        _subscriptionState.update { it.copy(message = "User cancelled purchase", errorMessage = null) }
                    } else {
                        Log.d(TAG, "purchaseSubscription: error: $error")
                        _subscriptionState.update { it.copy(message = null, errorMessage = "Error while handling billing flow") }
                    }

                },
                completion = { purchase, customerInfo ->
                    Log.d(TAG, "purchaseSubscription: success: $purchase, $customerInfo")
                    if (customerInfo.entitlements["premium"]?.isActive == true) {
                        // A completed purchase counts as success only when the "premium"
                        // entitlement is active. A missing entitlement yields null, which fails
                        // the == true check and falls to the error branch.
                        _subscriptionState.update { it.copy(message = "Successfully purchased subscription", errorMessage = null) }
                    } else {
                        _subscriptionState.update { it.copy(message = null, errorMessage = "Error while handling billing flow") }
                    }

                }
            )
        } else {
            _subscriptionState.update { it.copy(errorMessage = "Could not purchase subscription") }
        }
    }
}
