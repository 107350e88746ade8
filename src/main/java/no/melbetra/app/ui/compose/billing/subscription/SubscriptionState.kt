/*
 * Holds the immutable snapshot the subscription screen reads: purchasable packages, offerings, and
 * a success or error message.
 */
package no.melbetra.app.ui.compose.billing.subscription

import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package

data class SubscriptionState(
    val packages: List<Package> = emptyList(),
    val offerings: Map<String, Offering> = emptyMap(),
    val message: String? = null,
    val errorMessage: String? = null,
)
