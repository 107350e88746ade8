package no.melbetra.app.billing

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreTransaction
import java.util.Date
import org.json.JSONObject

/**
 * Billing stand-in (no Play Billing or network here): it offers [offerings] (none unless set) and
 * answers "unpaid": a customer without entitlements, and every purchase fails as not allowed unless
 * [purchase] has been set by the caller.
 */
class UnpaidStore : BillingStore {
    var offerings = Offerings(null, emptyMap())
    var purchase: CustomerInfo? = null

    private val unpaid
        get() = CustomerInfo(EntitlementInfos(emptyMap()), emptyMap(), emptyMap(), Date(), 3, Date(), "", null, null,
            JSONObject("""{"subscriber": {"subscriptions": {}, "non_subscriptions": {}}}"""))

    override fun logIn(newAppUserID: String, callback: LogInCallback) = callback.onReceived(purchase ?: unpaid, false)
    override fun logOut() {}
    override fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) = callback.onReceived(purchase ?: unpaid)
    override fun getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) = onSuccess(offerings)
    override fun purchaseWith(
        purchaseParams: PurchaseParams,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
    ) {
        purchase?.let { onSuccess(null, it) }
            ?: onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "No Play Billing"), false)
    }
    override fun setFirebaseAppInstanceID(firebaseAppInstanceID: String?) {}
    override fun restorePurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
        onSuccess(purchase ?: unpaid)
}
