package no.melbetra.app.billing

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith

/**
 * The RevenueCat calls [BillingManager] makes. [RevenueCatStore] hands them to RevenueCat, which needs
 * Play Billing and the network; [UnpaidStore] stands in where those can't be had.
 */
interface BillingStore {
    fun logIn(newAppUserID: String, callback: LogInCallback)
    fun logOut()
    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback)
    /**
     * onError gets the SDK's error, and onSuccess gets the offerings.
     */
    fun getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit)
    /**
     * onError's Boolean tells whether the user cancelled. onSuccess may get a null transaction
     * alongside the updated customer info.
     */
    fun purchaseWith(
        purchaseParams: PurchaseParams,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
    )
    fun setFirebaseAppInstanceID(firebaseAppInstanceID: String?)
    fun restorePurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit)
}

/**
 * Each method forwards to the RevenueCat call or extension of the same name and holds no state
 * beyond the Purchases instance.
 */
class RevenueCatStore(private val purchases: Purchases) : BillingStore {
    override fun logIn(newAppUserID: String, callback: LogInCallback) = purchases.logIn(newAppUserID, callback)
    override fun logOut() = purchases.logOut()
    override fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) = purchases.getCustomerInfo(callback)
    override fun getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) =
        purchases.getOfferingsWith(onError, onSuccess)
    override fun purchaseWith(
        purchaseParams: PurchaseParams,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
    ) = purchases.purchaseWith(purchaseParams, onError, onSuccess)
    override fun setFirebaseAppInstanceID(firebaseAppInstanceID: String?) =
        purchases.setFirebaseAppInstanceID(firebaseAppInstanceID)
    override fun restorePurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
        purchases.restorePurchasesWith(onError, onSuccess)
}
