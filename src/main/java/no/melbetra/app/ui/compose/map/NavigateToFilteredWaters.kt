/*
 * Opens the purchase screen through the main navigation graph, passing two fixed string arguments.
 */
package no.melbetra.app.ui.compose.map

import androidx.navigation.NavController

import no.melbetra.app.MainNavGraphDirections

fun navigateToFilteredWaters(navController: NavController) {
    navController.navigate(
        MainNavGraphDirections.actionToPurchase(
            "filter",
            "filter_waters"
        )
    )
}
