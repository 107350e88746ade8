/*
 * Wraps store product fields in a data class that implements RevenueCat's StoreProduct, so a
 * product can be built directly from supplied values. The price-per-period helpers pass straight
 * through to the interface defaults. Both copy methods return a new instance that differs only in
 * its offering context, and the receiver stays unchanged.
 */
package no.melbetra.app.ui.compose.billing.purchase

import com.revenuecat.purchases.PresentedOfferingContext
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.PurchasingData
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOption
import com.revenuecat.purchases.models.SubscriptionOptions
import java.util.Locale

data class ProductItemData(
    override val id: String,
    override val title: String,
    override val description: String,
    override val price: Price,
    override val type: ProductType,
    override val period: Period?,
    override val purchasingData: PurchasingData,
    override val defaultOption: SubscriptionOption?,
    override val subscriptionOptions: SubscriptionOptions?,
    @Deprecated("Replaced with id", ReplaceWith("id"))
    override val sku: String,
    override val name: String,
    override val presentedOfferingContext: PresentedOfferingContext? = null,
    @Deprecated("Use presentedOfferingContext?.offeringIdentifier", ReplaceWith("presentedOfferingContext?.offeringIdentifier"))
    override val presentedOfferingIdentifier: String? = presentedOfferingContext?.offeringIdentifier,
) : StoreProduct {
    /**
     * Each per-period price and formatting override delegates unchanged to the StoreProduct
     * default implementation.
     */
    override fun pricePerWeek(locale: Locale): Price? = super.pricePerWeek(locale)

    override fun pricePerMonth(locale: Locale): Price? = super.pricePerMonth(locale)

    override fun pricePerYear(locale: Locale): Price? = super.pricePerYear(locale)

    override fun pricePerDay(locale: Locale): Price? = super.pricePerDay(locale)

    override fun formattedPricePerMonth(locale: Locale): String? = super.formattedPricePerMonth(locale)

    @Deprecated(
        message = "Replaced by copyWithPresentedOfferingContext",
        replaceWith = ReplaceWith("copyWithPresentedOfferingContext(offeringId.takeIf { it.isNotEmpty() }?.let { PresentedOfferingContext(it) })")
    )
    /**
     * An empty offeringId becomes a null context, so "" clears it. Any other value, such as
     * "main", is wrapped as PresentedOfferingContext("main").
     */
    override fun copyWithOfferingId(offeringId: String): StoreProduct {
        return copyWithPresentedOfferingContext(offeringId.takeIf { it.isNotEmpty() }?.let { PresentedOfferingContext(it) })
    }

    /**
     * The data class copy keeps every other field as it is, so presentedOfferingIdentifier's
     * constructor default is not reapplied and it keeps its current value.
     */
    override fun copyWithPresentedOfferingContext(presentedOfferingContext: PresentedOfferingContext?): StoreProduct {
        return copy(presentedOfferingContext = presentedOfferingContext)
    }
}
