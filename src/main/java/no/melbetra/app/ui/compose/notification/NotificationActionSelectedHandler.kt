/*
 * Reacts to a chosen notification action by asking the view model to handle it, then, if it was
 * handled, optionally opening the notification and clearing its local notification. The action
 * passed to the constructor, not the selected one, decides whether the notification is opened.
 */
package no.melbetra.app.ui.compose.notification

import android.content.Context
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import no.melbetra.app.data.models.TopicMessage
import no.melbetra.app.notifications.NotificationAction

/**
 * Lambda class for handling notification action selection.
 */
class NotificationActionSelectedHandler(
    private val viewModel: NotificationViewModel,
    private val notification: NotificationItem,
    private val action: NotificationAction,
    private val context: Context,
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val topicMessageState: MutableState<TopicMessage?>,
    private val topicMessageSheetState: SheetState
) : Function1<NotificationAction, Unit> {
    override fun invoke(selectedAction: NotificationAction) {
        // Runs on the view model's scope rather than the passed coroutineScope, so the work is
        // tied to the view model's life; await suspends until the handling result is ready.
        viewModel.viewModelScope.launch {
            val wasHandled = viewModel.handleNotificationAction(
                notification,
                selectedAction
            ).await()

            // When handling reports false, neither the selection nor the clearing below runs.
            if (wasHandled) {
                if (action == NotificationAction.ACCEPT) {
                    onNotificationSelected(
                        navController,
                        viewModel,
                        context,
                        coroutineScope,
                        topicMessageState,
                        topicMessageSheetState,
                        notification
                    )
                }

                // Runs for every handled action, accepted or not, passing true where the swipe
                // path passes false.
                viewModel.clearLocaleNotification(
                    context,
                    notification.getNotificationId(),
                    notification.id,
                    true
                )
            }
        }
    }
}
