/*
 * Renders one row of the notification list at a given index as a swipeable box followed by a
 * divider. A per-item flag and a SwipeDismissHandler built from it decide what a swipe does. The
 * row content comes from NotificationSwipeContent, using the navigation, sheet and scope objects
 * held by the class.
 */
package no.melbetra.app.ui.compose.notification

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SheetState
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import no.melbetra.app.data.models.TopicMessage

/**
 * Class for rendering a list item for the notifications list.
 */
class NotificationListItem(
    private val items: List<NotificationItem>,
    private val viewModel: NotificationViewModel,
    private val context: Context,
    private val positionalThreshold: Function1<Float, Float>,
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val topicMessageSheetState: SheetState,
    private val topicMessageState: MutableState<TopicMessage?>
) {
    @Composable
    fun Content(
        index: Int
    ) {
        val item = items[index]

        // Track swipe handling
        val hasBeenHandledState = remember(item.id) {
            // Keyed on item.id, so the flag survives recomposition for the same notification but
            // starts false again when this index shows a different one.
            mutableStateOf(false)
        }

        // Rebuilt only when one of its keys changes; it rejects every new value, so the box
        // springs back to Settled after a swipe instead of staying dismissed.
        val confirmValueChange = remember(hasBeenHandledState, viewModel, context, item) {
            SwipeDismissHandler(
                viewModel,
                context,
                item,
                hasBeenHandledState
            )
        }

        val state = rememberSwipeToDismissBoxState(
            initialValue = SwipeToDismissBoxValue.Settled,
            confirmValueChange = confirmValueChange,
            positionalThreshold = positionalThreshold
        )

        // The empty background shows nothing behind the row while it is swiped;
        // NotificationSwipeContent returns a function that is called here with the box's row
        // scope.
        SwipeToDismissBox(
            state = state,
            backgroundContent = {},
            modifier = Modifier.fillMaxWidth(),
            content = {
                NotificationSwipeContent(
                    item,
                    navController,
                    viewModel,
                    context,
                    coroutineScope,
                    topicMessageSheetState,
                    topicMessageState
                )(this)
            }
        )

        // Drawn after every row, the last one included.
        HorizontalDivider()
    }
}
