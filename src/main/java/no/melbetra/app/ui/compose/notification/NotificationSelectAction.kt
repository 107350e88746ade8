/*
 * Wraps onNotificationSelected as a no-argument callback, capturing one notification together with
 * the navigation, view model, context, scope and topic-message sheet objects it needs.
 */
package no.melbetra.app.ui.compose.notification

import android.content.Context
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import no.melbetra.app.data.models.TopicMessage

/**
 * Lambda class for handling notification selection.
 */
class NotificationSelectAction(
    private val notification: NotificationItem,
    private val navController: NavController,
    private val viewModel: NotificationViewModel,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val topicMessageState: MutableState<TopicMessage?>,
    private val topicMessageSheetState: SheetState
) : Function0<Unit> {
    /**
     * Each call selects the same captured notification, so repeated taps call
     * onNotificationSelected again.
     */
    override fun invoke() {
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
}
