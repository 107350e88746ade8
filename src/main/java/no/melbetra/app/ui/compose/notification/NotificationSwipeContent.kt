/*
 * Renders one notification as a tappable card inside a swipe-to-dismiss row and connects taps on
 * the card, the avatar and each action button to handler objects. The constructor holds every
 * dependency those handlers need, and invoke builds the layout when given the row scope. The
 * layout has an avatar, then a weighted text column with the title, an optional message, the
 * elapsed time and optional action buttons, then an optional trailing image. The read flag changes
 * the card background and the title's colour and style. The topicMessage state and the sheet state
 * are passed to both the card handler and every action handler.
 */
package no.melbetra.app.ui.compose.notification

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import no.melbetra.app.R
import no.melbetra.app.data.models.TopicMessage
import no.melbetra.app.ui.compose.components.DynamicImage
import no.melbetra.app.utils.exts.toAnnotatedString

class NotificationSwipeContent(
    private val notification: NotificationItem,
    private val navController: NavController,
    private val viewModel: NotificationViewModel,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val topicMessageSheetState: SheetState,
    private val topicMessage: MutableState<TopicMessage?>
) {
    // Content shown inside the swipe-to-dismiss box; the receiving row scope itself is not used
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The card handler is kept across recompositions and rebuilt only when one of the listed
        // keys changes. topicMessage is not a key, so the handler keeps the MutableState instance
        // it was first built with until another key changes.
        val notificationOnClick =
            remember(
                navController,
                viewModel,
                context,
                coroutineScope,
                topicMessageSheetState,
                notification
            ) {
                // The result is passed as the Box's onClick, so NotificationSelectAction must be
                // usable as a () -> Unit.
                NotificationSelectAction(
                    notification = notification,
                    navController = navController,
                    viewModel = viewModel,
                    context = context,
                    coroutineScope = coroutineScope,
                    topicMessageState = topicMessage,
                    topicMessageSheetState = topicMessageSheetState
                )
            }

        // Background color based on read status
        val backgroundColor =
            if (!notification.isRead) {
                // Unread items get the lowest surface container colour and read items the slightly
                // darker low container, so unread cards stand out against read ones.
                MaterialTheme.colorScheme.surfaceContainerLowest
            } else {
                MaterialTheme.colorScheme.surfaceContainerLow
            }

        // Notification content row
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(notification.isClickable, onClick = notificationOnClick)
                .background(backgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            // The surrounding Box reacts to taps only when notification.isClickable is true. The
            // avatar and action buttons inside have their own clickable modifiers, so they can
            // still respond when the card itself is disabled.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Profile image (user avatar)
                val profileImageContentDescriptionId =
                    stringResource(R.string.profile_image_content_description)

                // The avatar is tappable only when there is a real user id. For example, null, ""
                // or "   " all make hasUserId false, and the image then shows without click
                // handling.
                val hasUserId: Boolean = !notification.data.userId.isNullOrBlank()

                // The explicit () -> Unit type means OpenUserDetailsAction must be invocable with
                // no arguments. It is rebuilt only when the notification or the nav controller
                // changes.
                val profileImageOnClick: () -> Unit =
                    remember(notification, navController) {
                        OpenUserDetailsAction(
                            notification = notification,
                            navController = navController
                        )
                    }

                // The avatar is fixed at 48dp and clipped to a circle. CenterVertically overrides
                // the Row's Top alignment for this child only, so the avatar centres against a
                // tall text column.
                DynamicImage(
                    image = notification.getProfileImage(),
                    contentDescription = profileImageContentDescriptionId,
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .align(Alignment.CenterVertically)
                        .clickable(hasUserId, onClick = profileImageOnClick),
                    contentScale = ContentScale.Crop
                )

                // weight(1f) on the column below gives the text all width left after the avatar,
                // the spacers and any trailing image. Long titles and messages wrap instead of
                // pushing the trailing image out of the row.
                Spacer(modifier = Modifier.width(16.dp))

                // Text content column
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Display notification title
                    Text(
                        text = notification.getTitle(context).toAnnotatedString(),
                        color = if (!notification.isRead) {
                            // Unread titles use full onSurface with titleSmall. Read titles use
                            // onSurfaceVariant at 80% alpha with the lighter bodyMedium style, so
                            // read items appear muted.
                            MaterialTheme.colorScheme.onSurface
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.8f)
                        },
                        style = if (!notification.isRead) {
                            MaterialTheme.typography.titleSmall
                        } else {
                            MaterialTheme.typography.bodyMedium
                        }
                    )

                    // Display message if not empty
                    if (notification.getMessages(context).isNotEmpty()) {
                        // The message is requested again here rather than reused from the
                        // emptiness check. When it is empty, no Text is emitted at all, so no
                        // blank line sits between the title and the time.
                        Text(
                            text = notification.getMessages(context).toAnnotatedString(),
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    // Display time since notification
                    Text(
                        text = notification.getTimeSince(context),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )

                    // Display action buttons if present
                    if (notification.getActions().isNotEmpty()) {
                        // Action buttons are pushed to the end edge of the text column while the
                        // title, message and time stay at the start.
                        Row(
                            modifier = Modifier.align(Alignment.End),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // remember inside forEach is tied to the call position. The action's
                            // ordinal is included as a key, so if the action list changes order, a
                            // position rebuilds its handler instead of keeping one built for a
                            // different action.
                            notification.getActions().forEach { action ->
                                // Handle action click
                                val actionOnClick =
                                    remember(
                                        viewModel,
                                        notification,
                                        action.ordinal,
                                        navController,
                                        context,
                                        coroutineScope,
                                        topicMessageSheetState
                                    ) {
                                        // Each handler receives its own action, so a button at any
                                        // position always runs the handler built for the action it
                                        // shows.
                                        NotificationActionSelectedHandler(
                                            viewModel = viewModel,
                                            notification = notification,
                                            action = action,
                                            context = context,
                                            navController = navController,
                                            coroutineScope = coroutineScope,
                                            topicMessageState = topicMessage,
                                            topicMessageSheetState = topicMessageSheetState
                                        )
                                    }

                                ActionButton(
                                    modifier = Modifier.padding(),
                                    action = action,
                                    onClick = actionOnClick
                                )

                                // A 16dp gap follows every button, the last one included, so the
                                // row always ends with a gap before the column's end edge.
                                Spacer(modifier = Modifier.width(16.dp))
                            }
                        }
                    }
                }

                // The trailing image and its 16dp spacer are added only when getImage returns
                // non-null. Without an image, the text column's weight takes up that width.
                notification.getImage()?.let { image ->
                    Spacer(modifier = Modifier.width(16.dp))
                    DynamicImage(
                        image = image,
                        contentDescription = "",
                        modifier = Modifier
                            .size(48.dp)
                            .align(Alignment.CenterVertically),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }

    }
}
