/*
 * A callback that takes a user id and navigates the held NavController to
 * MainNavGraphDirections.actionToUserDetails for that id.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage.components

import androidx.navigation.NavController
import no.melbetra.app.MainNavGraphDirections

class OpenUserDetails(private val navController: NavController) : (String) -> Unit {
    override fun invoke(userId: String) {
        navController.navigate(
            MainNavGraphDirections.actionToUserDetails(
                userId
            )
        )
    }
}
