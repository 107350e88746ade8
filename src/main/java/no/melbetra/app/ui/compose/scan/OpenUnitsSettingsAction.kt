/*
 * Callback with no arguments that navigates to the units settings destination, using the generated
 * action from MainNavGraphDirections.
 */
package no.melbetra.app.ui.compose.scan

import androidx.navigation.NavController
import no.melbetra.app.MainNavGraphDirections

internal class OpenUnitsSettingsAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            MainNavGraphDirections
                .actionNavigateToUnitsSettings()
        )
    }
}
