/*
 * Holds immutable purchase-screen state built from RevenueCat packages and offerings; every field
 * has a default, so an empty instance means nothing loaded, nothing selected and no purchase
 * running.
 */
package no.melbetra.app.ui.compose.billing.purchase

import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package

/**
 * As a data class, updates go through copy, which changes only the named fields and keeps the
 * rest.
 */
data class PurchaseState(
    val packages: List<Package> = emptyList(),
    val availableSubscriptions: List<SubscriptionPackageItem> = emptyList(),
    val selectedPackageItem: SubscriptionPackageItem? = null,
    val offerings: Map<String, Offering> = emptyMap(),
    val previews: List<PurchasePreview> = emptyList(),
    val hasPremium: Boolean = false,
    val message: String? = null,
    val errorMessageId: Int? = null,
    val processingPurchase: Boolean = false,
    val activeSubscriptions: Set<String> = emptySet()
)
