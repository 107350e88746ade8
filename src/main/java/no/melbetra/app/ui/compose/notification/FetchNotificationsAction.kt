/*
 * Adapts the view model's notification fetch into a suspend function of a CoroutineScope, ignoring
 * the scope it receives.
 */
package no.melbetra.app.ui.compose.notification

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda class for fetching notifications.
 */
class FetchNotificationsAction(
    private val viewModel: NotificationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetchNotifications()
    }
}
