/*
 * A minimal RevenueCat PurchasingData that carries only a product id and its product type.
 */
package no.melbetra.app.ui.compose.billing.purchase

import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.models.PurchasingData

data class ProductPurchasingData(
    override val productId: String,
    override val productType: ProductType,
) : PurchasingData
