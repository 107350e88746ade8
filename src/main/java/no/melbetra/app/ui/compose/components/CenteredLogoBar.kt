/*
 * Builds a centered top app bar with an inline logo as its title, a search button on the left, and
 * post-create and notification buttons on the right. Each button passes its navigation action id
 * to onAction, so the caller decides what to do with it.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Badge
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import no.melbetra.app.R

@Composable
fun CenteredLogoBar(
    onAction: (Int) -> Unit,
    modifier: Modifier = Modifier,
    notificationCount: Int = 0
) {
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = androidx.compose.ui.text.buildAnnotatedString {
                    append(" ")
                    // The id must match the key in the inlineContent map below, or no logo is
                    // drawn; "[icon]" is only the alternate text.
                    appendInlineContent("logoImage", "[icon]")
                },
                inlineContent = mapOf(
                    "logoImage" to androidx.compose.foundation.text.InlineTextContent(
                        placeholder = androidx.compose.ui.text.Placeholder(
                            width = 100.sp,
                            height = 22.sp,
                            placeholderVerticalAlign = androidx.compose.ui.text.PlaceholderVerticalAlign.AboveBaseline
                        )
                    ) {
                        // The logo is laid out inside the 100 by 22 sp box that the placeholder
                        // reserves.
                        ApplicationLogo(size = 1.dp)
                    }
                )
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = { onAction(R.id.action_to_search) }) {
                SearchIconImage()
            }
        },
        actions = {
            IconButton(onClick = { onAction(R.id.action_to_post_create) }) {
                PlusImageIcon()
            }
            Box(contentAlignment = Alignment.TopStart) {
                IconButton(onClick = { onAction(R.id.action_to_notifications) }) {
                    NotificationIconImage()
                }
                // A zero or negative count shows no badge.
                if (notificationCount > 0) {
                    // The badge is aligned to the Box's top end, then moved 4 dp left and 4 dp
                    // down so it overlaps the icon's corner.
                    Badge(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = (-4).dp, y = 4.dp)
                    ) {
                        // The count is shown in full, with no cap, so 120 shows as "120".
                        Text(notificationCount.toString())
                    }
                }
            }
        }
    )
}
