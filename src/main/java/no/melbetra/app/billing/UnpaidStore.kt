/*
 * Answers every billing call at once on the caller's thread, with no network or store, from two
 * fixed values: one Offerings built at construction and a customer with no entitlements. The
 * public purchase field switches it to a paid state: once it is set, logIn, getCustomerInfo,
 * restore and purchases all return that customer instead.
 */
package no.melbetra.app.billing

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.InternalRevenueCatAPI
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PresentedOfferingContext
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreTransaction
import java.util.Date
import no.melbetra.app.ui.compose.billing.purchase.ProductItemData
import no.melbetra.app.ui.compose.billing.purchase.ProductPurchasingData
import org.json.JSONObject

/**
 * Billing stand-in (no Play Billing or network here): it offers the offerings the app asks for (the current
 * "premium.sub", a year at 399 kr and a month at 99 kr, and "promo-3days") and answers "unpaid": a customer
 * without entitlements, and every purchase fails as not allowed unless [purchase] has been set by the caller.
 */
@OptIn(InternalRevenueCatAPI::class)
class UnpaidStore : BillingStore {
    /**
     * One Offering serves as the current offering and under both looked-up ids, so either key
     * yields the same two packages. Prices are in micros: 399_000_000 is 399 kroner and 99_000_000
     * is 99.
     */
    private val offerings = Offering("premium.sub", "Premium", emptyMap(), listOf(
        pack(PackageType.ANNUAL, "annual", Price("399,00 kr", 399_000_000, "NOK")),
        pack(PackageType.MONTHLY, "monthly", Price("99,00 kr", 99_000_000, "NOK")),
    )).let { Offerings(it, mapOf("premium.sub" to it, "promo-3days" to it)) }
    var purchase: CustomerInfo? = null

    /**
     * Each package's product is a subscription whose product id and purchasing data both use the
     * package id.
     */
    private fun pack(type: PackageType, id: String, price: Price) = Package(id, type,
        ProductItemData(id, "Premium $id", "", price, ProductType.SUBS, null, ProductPurchasingData(id, ProductType.SUBS),
            null, null, id, "Premium"),
        PresentedOfferingContext("premium.sub"))

    /**
     * A new customer is built on each read, so callers never share one instance; its JSON holds
     * empty subscription lists.
     */
    private val unpaid
        get() = CustomerInfo(EntitlementInfos(emptyMap()), emptyMap(), emptyMap(), Date(), 3, Date(), "", null, null,
            JSONObject("""{"subscriber": {"subscriptions": {}, "non_subscriptions": {}}}"""))

    /**
     * The false tells the caller that no new customer was created.
     */
    override fun logIn(newAppUserID: String, callback: LogInCallback) = callback.onReceived(purchase ?: unpaid, false)
    override fun logOut() {}
    override fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) = callback.onReceived(purchase ?: unpaid)
    override fun getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) = onSuccess(offerings)
    override fun purchaseWith(
        purchaseParams: PurchaseParams,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
    ) {
        // With purchase unset, every purchase fails with PurchaseNotAllowedError and userCancelled
        // false. With purchase set, success comes with no transaction.
        purchase?.let { onSuccess(null, it) }
            ?: onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "No Play Billing"), false)
    }
    override fun setFirebaseAppInstanceID(firebaseAppInstanceID: String?) {}
    override fun restorePurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
        onSuccess(purchase ?: unpaid)
}
