package no.melbetra.app.ui.compose.map

import androidx.navigation.NavController

import no.melbetra.app.MainNavGraphDirections

/**
 * Coroutine side effect.
 * Opens the purchase page for private waypoints.
 */
internal suspend fun privateWaypointsPurchaseEffect(
    navController: NavController
) {
    // Unlike the other purchase effects here, the first argument is waypoint_private rather than
    // conversion_trigger.
    navController.navigate(
        MainNavGraphDirections.actionToPurchase(
            "waypoint_private",
            "private_waypoints"
        )
    )
}
