/*
 * Declares a composable that takes the package list, the current selection, an online flag that
 * defaults to true, and selection and subscribe callbacks, with an empty body.
 */
package no.melbetra.app.ui.compose.billing.purchase.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import no.melbetra.app.ui.compose.billing.purchase.SubscriptionPackageItem

@Composable
fun PurchasePackages(
    subscriptionItems: List<SubscriptionPackageItem>,
    selectedPackageIdentifier: SubscriptionPackageItem?,
    modifier: Modifier = Modifier,
    isOnline: Boolean = true,
    onSubscriptionPackageSelected: (SubscriptionPackageItem) -> Unit,
    subscriptionOnClick: () -> Unit
) {
}
