/*
 * Confirms swipe-to-dismiss changes for one notification. A swipe in either direction clears its
 * local notification once, and every change is refused.
 */
package no.melbetra.app.ui.compose.notification

import android.content.Context
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.MutableState

/**
 * Lambda class for handling swipe-to-dismiss gestures.
 */
class SwipeDismissHandler(
    private val viewModel: NotificationViewModel,
    private val context: Context,
    private val notification: NotificationItem,
    private val hasBeenHandledState: MutableState<Boolean>
) : Function1<SwipeToDismissBoxValue, Boolean> {
    override fun invoke(value: SwipeToDismissBoxValue): Boolean {
        when (value) {
            SwipeToDismissBoxValue.EndToStart, SwipeToDismissBoxValue.StartToEnd -> {
                // The shared flag stops repeated callbacks during one gesture, and later swipes,
                // from clearing again; it resets only when the row's remember key changes.
                if (!hasBeenHandledState.value) {
                    hasBeenHandledState.value = true
                    viewModel.clearLocaleNotification(
                        context,
                        notification.getNotificationId(),
                        notification.id,
                        false
                    )
                }
            }
            else -> {}
        }
        // Returning false for every value, Settled included, keeps the row from moving to a
        // dismissed state.
        return false
    }
}
