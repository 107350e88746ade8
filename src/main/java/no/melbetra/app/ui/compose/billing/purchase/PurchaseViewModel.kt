/*
 * Holds the purchase screen's state in one StateFlow and drives store billing through
 * BillingManager. Init mirrors the premium flag into state and defaults the selection to the
 * annual item. fetchOfferings turns store packages into display items and keeps the raw packages
 * for later lookup. purchaseSubscription maps the selected display item back to its raw package by
 * identifier and buys it. Every write goes through update, so callbacks from billing and the IO
 * coroutine scope merge atomically instead of overwriting each other's fields.
 */
package no.melbetra.app.ui.compose.billing.purchase

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Activity
import android.util.Log

import androidx.lifecycle.ViewModel

import java.util.concurrent.CompletableFuture

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import no.melbetra.app.R
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.application.userPremium
import no.melbetra.app.billing.BillingManager
import no.melbetra.app.utils.log.LogUtils
import com.revenuecat.purchases.PackageType

@HiltViewModel
class PurchaseViewModel @Inject constructor(
    private val billingManager: BillingManager,
) : ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO + Job()) {
    /**
     * The single mutable source of state; the UI reads only the read-only view below, and every
     * change is a copy made inside update.
     */
    private val _purchaseState = MutableStateFlow(PurchaseState())
    val purchaseState: StateFlow<PurchaseState> = _purchaseState.asStateFlow()

    /**
     * Runs on construction: the default selection is taken from the initial PurchaseState's
     * availableSubscriptions, so it is null if that list has no annual item, and fetchOfferings
     * later replaces it.
     */
    init {
        // Get user premium status
        getUserPremium()
        // Select annual as default
        _purchaseState.update { state ->
            state.copy(
                selectedPackageItem = state.availableSubscriptions.find { it.type == SubscriptionType.ANNUAL },
            )
        }
    }

    /**
     * On success, activeSubscriptions is replaced with the set from the returned customer info; on
     * error the failure is only logged and state keeps its previous subscriptions.
     */
    fun userLoggedIn(userId: String) {
        billingManager.logIn(
            userId = userId,
            completion = {customerInfo, created ->
                LogUtils.LOGD(TAG, "Revenuecat login success: $customerInfo, created: $created")
                _purchaseState.update { state ->
                    state.copy(activeSubscriptions = customerInfo.activeSubscriptions)
                }
            },
            onError = { error ->
                LogUtils.LOGD(TAG, "Revenuecat login error: ${error.message}")
            },
        )
    }
    fun userLoggedOut(){
        billingManager.logOut()
    }

    /**
     * Stores a display item; purchaseSubscription later uses only its packagesIdentifier to find
     * the matching raw package.
     */
    fun setSelectedPackage(packageIdentifier: SubscriptionPackageItem) {
        _purchaseState.update { state ->
            state.copy(
                selectedPackageItem = packageIdentifier,
            )
        }
    }

    /**
     * Attempt to log in the current Firebase user to Revenuecat
     * @return
     * A CompletableFuture<Boolean> that is completed with false if there is no signed-in user
     */
    fun login(): CompletableFuture<Boolean> {
        // This method completes the future itself only when no Firebase user is signed in;
        // otherwise it starts userLoggedIn and returns the future as is.
        val loginComplete = CompletableFuture<Boolean>()
        val userId = firebaseAuth.currentUser?.uid

        if (userId != null) {
            userLoggedIn(userId)
        } else {
            LogUtils.LOGD(TAG, "Revenuecat login error: user id is null")
            loginComplete.complete(false)
        }
        return loginComplete
    }

    /**
     * Collects userPremium inside the view model's own scope, copying every emitted value into
     * hasPremium; the future holds the first value only, because later complete calls on a
     * completed future have no effect.
     */
    private fun getUserPremium(): CompletableFuture<Boolean> {
        val completableFuture = CompletableFuture<Boolean>()
        launch {
            userPremium.collect { isPremium ->
                _purchaseState.update { state ->
                    state.copy(
                        hasPremium = isPremium,
                    )
                }
                completableFuture.complete(isPremium)
            }
        }
        return completableFuture
    }

    /**
     * Refreshes activeSubscriptions from the billing customer info; errors are logged and leave
     * state unchanged.
     */
    private fun fetchUserInfo() {
        billingManager.getUserInfo(
            completion = { customerInfo ->
                _purchaseState.update { state ->
                    state.copy(activeSubscriptions = customerInfo.activeSubscriptions)
                }
            },
            onError = { error ->
                LogUtils.LOGD(TAG, "getUserCurrentSubscription -> onError: $error")
            },
        )
    }

    /**
     * Only the "premium.sub" offering is read; if it or its package list is missing, state is left
     * untouched and no error is set.
     */
    fun fetchOfferings() {
        billingManager.getOfferings({ offerings ->
            offerings.getOffering("premium.sub")?.availablePackages?.let { packages ->
                var savePercentage: String? = null
                // A savings label is computed only when the "promo-3days" offering exists; it is
                // attached to the annual item alone.
                if (offerings.getOffering("promo-3days") != null) {
                    val annualPackage = packages.firstOrNull { it.packageType == PackageType.ANNUAL }
                    val monthlyPackage = packages.firstOrNull { it.packageType == PackageType.MONTHLY }

                    val annualPrice = annualPackage?.product?.price?.amountMicros ?: 0
                    val monthlyPrice = monthlyPackage?.product?.price?.amountMicros ?: 0

                    // Missing prices fall back to 0, and this guard skips the division then,
                    // leaving the label null. Example: monthly 99,000,000 micros and annual
                    // 399,000,000 give 1,188,000,000 per year, so (1,188,000,000 − 399,000,000) ×
                    // 100 / 1,188,000,000 ≈ 66.4, which rounds to "66%".
                    if (annualPrice > 0 && monthlyPrice > 0) {
                        val monthlyAnnualPrice = monthlyPrice * 12
                        savePercentage = "${(((monthlyAnnualPrice - annualPrice) * 100.0) / monthlyAnnualPrice).roundToInt()}%"
                    }
                }
                // Each package becomes one display item; package types other than annual and
                // monthly map to UNKNOWN.
                val subscriptionPackages = packages.map { packageItem ->
                        val subscriptionType = when (packageItem.packageType) {
                            PackageType.ANNUAL -> SubscriptionType.ANNUAL
                            PackageType.MONTHLY -> SubscriptionType.MONTHLY
                            else -> SubscriptionType.UNKNOWN
                        }
                    SubscriptionPackageItem(
                        packagesIdentifier = packageItem.identifier,
                        type = subscriptionType,
                        productTitle = packageItem.product.title,
                        productDescription = packageItem.product.description,
                        productPrice = packageItem.product.price.formatted,
                        discountValue = if (packageItem.packageType == PackageType.ANNUAL) savePercentage else null,
                    )
                }
                // Raw packages are kept for the purchase lookup, and the display list is ordered
                // by enum ordinal. The selection is reset to the annual item on each fetch,
                // dropping any earlier choice by the user.
                _purchaseState.update { state ->
                    state.copy(
                        packages = packages,
                        availableSubscriptions = subscriptionPackages.sortedBy { it.type?.ordinal },
                        selectedPackageItem = subscriptionPackages.find {oursubscriptionPackageItem -> oursubscriptionPackageItem.type == SubscriptionType.ANNUAL },
                    )
                }
            }
        }, {error ->
            Log.d(TAG, "getProducts: error: $error")
            // A failed fetch only sets a string resource id for the UI to show; packages and
            // selection stay as they were.
            _purchaseState.update { state ->
                state.copy(
                    errorMessageId = R.string.purchase_error_message_get_offerings,
                )
            }
        })
    }

    private fun setProcessingPurchase(processing: Boolean) {
        _purchaseState.update { state ->
            state.copy(
                processingPurchase = processing,
            )
        }
    }

    /**
     * activity is nullable so the caller can pass whatever it has; the null case is reported
     * through state rather than thrown.
     */
    fun purchaseSubscription(activity: Activity?) {
        // Reads the current snapshot; if nothing is selected, the identifier compared below is
        // null and no package matches.
        val selectedPackageItem = _purchaseState.value.selectedPackageItem
        val productPackageItem =
            _purchaseState.value.packages.find {
                it.identifier == selectedPackageItem?.packagesIdentifier
            }
        val productPackage = productPackageItem?.product
        // The no_activity error is also shown when the selected item has no matching package, not
        // only when the activity is missing.
        if (productPackage != null && activity != null) {
            // Marks processing before the call; each completion and error path below clears it
            // again.
            setProcessingPurchase(true)
            billingManager.purchaseSubscription(
                activity,
                productPackage,
                completion = { storeTransaction, customerInfo ->
                    LogUtils.LOGD(TAG, "purchaseSubscription: success: $storeTransaction, $customerInfo")
                    val entitlements = customerInfo.entitlements
                    val pro = entitlements["premium"]
                    if (pro?.isActive == true) {
                        // Premium is granted only when the "premium" entitlement in the returned
                        // customer info is active.
                        _purchaseState.update { state ->
                            state.copy(
                                hasPremium = true,
                            )
                        }
                        setProcessingPurchase(false)
                    } else {
                        // A completed transaction without an active entitlement is still reported
                        // as a purchase failure.
                        _purchaseState.update { state ->
                            state.copy(
                                message = null,
                                errorMessageId = R.string.purchase_error_message_purchase_subscription,
                            )
                        }
                        setProcessingPurchase(false)
                    }
                },
                onError = { error, userCancelled ->
                    if (userCancelled) {
                        // User cancelled the purchase
                        LogUtils.LOGD(TAG, "purchaseSubscription: user cancelled")
                        // Cancellation is shown as a plain message, not an error, and any earlier
                        // error id is cleared.
                        _purchaseState.update { state ->
                            state.copy(
                                message = "User cancelled purchase",
                                errorMessageId = null,
                            )
                        }
                    } else {
                        LogUtils.LOGD(TAG, "purchaseSubscription: error: $error")
                        // A real failure clears the cancel message and sets the purchase error
                        // resource.
                        _purchaseState.update { state ->
                            state.copy(
                                message = null,
                                errorMessageId = R.string.purchase_error_message_purchase_subscription,
                            )
                        }
                    }
                    setProcessingPurchase(false)
                },
            )
        } else {
            _purchaseState.update { state ->
                state.copy(
                    errorMessageId = R.string.purchase_error_message_no_activity,
                )
            }
        }
    }
    /**
     * Only errorMessageId is reset; a cancel message in message stays until another update
     * replaces it.
     */
    fun clearErrorMessage() {
        // Clear the error message in the purchase state
        _purchaseState.update { state ->
            state.copy(errorMessageId = null)
        }
    }

    companion object {
        private const val TAG = "PurchaseViewModel"
    }

    /**
     * Fixed sample display items whose prices, discount label and trial days are literals;
     * fetchOfferings does not compute them, and they carry trialDays, which the mapping above
     * never sets.
     */
    val mockSubs = listOf(
        SubscriptionPackageItem(
            packagesIdentifier = "mock.annual",
            type = SubscriptionType.ANNUAL,
            productTitle = "Melbetra Premium • Annual",
            productDescription = "3 days free, billed yearly",
            productPrice = "399,00 kr",
            discountValue = "67%",
            trialDays = 3
        ),
        SubscriptionPackageItem(
            packagesIdentifier = "mock.monthly",
            type = SubscriptionType.MONTHLY,
            productTitle = "Melbetra Premium • Monthly",
            productDescription = "Billed monthly",
            productPrice = "99,00 kr",
            discountValue = null,
            trialDays = 0
        )
    )

}
