package no.melbetra.app.ui.compose.map

import androidx.navigation.NavController

import no.melbetra.app.MainNavGraphDirections

/**
 * Coroutine side effect.
 * Refreshes the unlocked species, reselects all species and may open the purchase page.
 */
internal suspend fun unlockedSpeciesEffect(
    viewModel: MapViewModel,
    navController: NavController
) {
    // The effect returns once the callback is registered. Reselection, filtering and the purchase
    // check run only after the unlocked-species refresh completes.
    viewModel.updateUnlockedSpecies().thenAccept { refreshed ->
        viewModel.selectAllSpecies()
        viewModel.filterFishingSpotSpecies()
        if (viewModel.showPremiumPageAfterFourteenDays()) {
            // After 14 days - show purchase page with conversion source tracking
            navController.navigate(
                MainNavGraphDirections.actionToPurchase(
                    "conversion_trigger",
                    "after_fourteen_days"
                )
            )
        }
    }
}
