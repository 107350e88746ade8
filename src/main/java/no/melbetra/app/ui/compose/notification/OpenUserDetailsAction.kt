/*
 * Navigates to the user details destination for the user id carried in a notification's data.
 */
package no.melbetra.app.ui.compose.notification

import androidx.navigation.NavController
import no.melbetra.app.MainNavGraphDirections

/**
 * Lambda class for opening user details.
 */
class OpenUserDetailsAction(
    private val notification: NotificationItem,
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
        val userId = notification.data.userId
        // A notification without a user id makes the click do nothing.
        if (userId != null) {
            val args = MainNavGraphDirections.actionToUserDetails(userId)
            navController.navigate(args)
        }
    }
}
