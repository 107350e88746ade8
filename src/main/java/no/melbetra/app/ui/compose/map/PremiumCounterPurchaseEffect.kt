package no.melbetra.app.ui.compose.map

import androidx.navigation.NavController

import no.melbetra.app.MainNavGraphDirections

/**
 * Coroutine side effect.
 * Opens the purchase page from the premium counter.
 */
internal suspend fun premiumCounterPurchaseEffect(
    navController: NavController
) {
    // Show purchase page with conversion source tracking
    navController.navigate(
        MainNavGraphDirections.actionToPurchase(
            "conversion_trigger",
            "premium_counter"
        )
    )
}
