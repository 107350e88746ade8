/*
 * Immutable model of one subscription offer as shown in the purchase list, carrying its display
 * texts and selection state.
 */
package no.melbetra.app.ui.compose.billing.purchase

/**
 * Only the identifier is mandatory; the display texts may be null, and trial days stay null unless
 * a trial exists.
 */
data class SubscriptionPackageItem(
    val packagesIdentifier: String,
    val type: SubscriptionType?,
    val productTitle: String?,
    val productDescription: String?,
    val productPrice: String?,
    val discountValue: String?,
    val isSelected: Boolean = false,
    val trialDays: Int? = null
)
