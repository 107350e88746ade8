/*
 * Wraps a BillingStore for login, logout, customer info, offerings, purchases and restores, and
 * keeps the global MelbeTraApplication.mUserPremium flag in step with the store. Each success path
 * that returns a CustomerInfo (login, getUserInfo, purchase, restore) calls updateUserPremium
 * before the caller's callback runs, so the flag is already current inside that callback.
 * getOfferings leaves the flag alone. Errors are logged and handed to the caller unchanged. Login
 * also sends the Firebase Analytics app instance ID to the store, and that step finishes in the
 * background.
 */
package no.melbetra.app.billing

import android.app.Activity

import com.google.firebase.analytics.FirebaseAnalytics
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction

import javax.inject.Inject

import kotlin.UninitializedPropertyAccessException

import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.utils.log.LogUtils

class BillingManager @Inject constructor(
    private val purchases: BillingStore,
    private val firebaseAnalytics: FirebaseAnalytics
) {
    companion object {
        private const val TAG = "BillingManager"
    }

    fun logIn(
        userId: String,
        completion: (CustomerInfo, Boolean) -> Unit,
        onError: (PurchasesError) -> Unit
    ) {
        purchases.logIn(userId,
            object : LogInCallback {
                // The steps run in this order: start sending the analytics ID, refresh the premium
                // flag, then call the caller. The created value comes straight from the store.
                override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {
                    LogUtils.LOGD(TAG, "Revenuecat login success: $customerInfo, created: $created")
                    // This only starts an async Task, so completion can run before the store has
                    // the ID.
                    setFirebaseAnalyticsId()
                    updateUserPremium(customerInfo)
                    completion(customerInfo, created)
                }

                override fun onError(error: PurchasesError) {
                    LogUtils.LOGD(TAG, "Revenuecat login error: ${error.message}")
                    onError(error)
                }
            }
        )
    }

    fun logOut() {
        // The flag is cleared before the store logout, so it ends up false even when the store
        // call throws.
        MelbeTraApplication.mUserPremium.value = false
        try {
            // If the store is not initialised it throws UninitializedPropertyAccessException. That
            // is logged and swallowed, so logOut never fails for that reason.
            purchases.logOut()
        } catch (_: UninitializedPropertyAccessException) {
            LogUtils.LOGE(TAG, "Revenuecat not initialized")
        }
    }

    fun getUserInfo(
        completion: (CustomerInfo) -> Unit,
        onError: (PurchasesError) -> Unit
    ) {
        purchases.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onReceived(customerInfo: CustomerInfo) {
                LogUtils.LOGD(TAG, "getUserCurrentSubscription -> onReceived: $customerInfo")
                updateUserPremium(customerInfo)
                completion(customerInfo)
            }

            override fun onError(error: PurchasesError) {
                LogUtils.LOGD(TAG, "Error fetching user info: ${error.message}")
                onError(error)
            }
        })
    }

    fun getOfferings(
        onSuccess: (Offerings) -> Unit,
        onError: (PurchasesError) -> Unit
    ) {
        // The error lambda comes first and the success lambda second, matching
        // getOfferingsWith(onError, onSuccess). Swapping them would send results to the wrong
        // callback.
        purchases.getOfferingsWith(
            {
                LogUtils.LOGD(TAG, "getOfferingsWith -> onError: $it")
                onError(it)
            },
            {
                LogUtils.LOGD(TAG, "getOfferingsWith -> onSuccess: $it")
                onSuccess(it)
            }
        )
    }

    fun purchaseSubscription(
        activity: Activity,
        product: StoreProduct,
        completion: (StoreTransaction?, CustomerInfo) -> Unit,
        onError: (PurchasesError, userCancelled: Boolean) -> Unit
    ) {
        // The premium flag changes only on success. On an error, including a user cancel, it keeps
        // its previous value. The StoreTransaction passed to completion may be null.
        purchases.purchaseWith(
            PurchaseParams.Builder(activity, product).build(),
            { purchasesError, userCancelled -> onError.invoke(purchasesError, userCancelled) },
            { pa, ci -> updateUserPremium(ci); completion.invoke(pa, ci) },
        )
    }

    /**
     * onError goes to the store as is, without logging. Only the success path refreshes the
     * premium flag.
     */
    fun restorePurchases(
        onError: (PurchasesError) -> Unit,
        onSuccess: (CustomerInfo) -> Unit
    ) = purchases.restorePurchasesWith(onError) { updateUserPremium(it); onSuccess(it) }

    /** The app's premium flag follows the "premium" entitlement of each customer info the store returns. */
    private fun updateUserPremium(customerInfo: CustomerInfo) {
        // A missing "premium" key gives null, and null == true is false. So both a missing and an
        // inactive entitlement clear the flag.
        MelbeTraApplication.mUserPremium.value = customerInfo.entitlements["premium"]?.isActive == true
    }

    private fun setFirebaseAnalyticsId() {
        // If the Task fails, the store never receives an ID and nothing retries.
        firebaseAnalytics.appInstanceId.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                LogUtils.LOGD(TAG, "Firebase analytics id: ${task.result}")
                purchases.setFirebaseAppInstanceID(task.result)
            } else {
                LogUtils.LOGD(TAG, "Firebase analytics id error: ${task.exception?.message}")
            }
        }
    }
}
