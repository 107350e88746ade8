/*
 * Renders one pending group join request as a horizontal row: the group image on the left, then
 * the name and description, then a single cancel button. The displayed strings come straight from
 * the parameters. Only the button touches shared state, by passing the request to a GroupViewModel
 * obtained through Hilt.
 */
package no.melbetra.app.ui.compose.group.details.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.bumptech.glide.integration.compose.GlideImage
import no.melbetra.app.R
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.ui.compose.groups.GroupViewModel
import no.melbetra.app.utils.color.alpha

/**
 * The name, description and image URL are only displayed; request is never read here and is only
 * handed on when the cancel button is tapped.
 */
@Composable
fun GroupRequestItem(groupName: String, groupDescription: String, groupImageUrl: String, request: Invitation.Request) {
    // hiltViewModel resolves against the current ViewModelStoreOwner, so every row shown under the
    // same owner shares one GroupViewModel instead of each row creating its own.
    val model = hiltViewModel<GroupViewModel>()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.onBackground.alpha(0.05f)),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 80dp square, with Crop filling it and cutting off overflow, keeps every row's
        // image the same size whatever the source aspect ratio.
        GlideImage(
            contentScale = ContentScale.Crop,
            alignment = Alignment.Center,
            model = groupImageUrl,
            contentDescription = groupName,
            modifier = Modifier.size(80.dp)
        )
        // weight(1f) gives the text column all width left after the image and the button, so long
        // text is cut short instead of pushing the button out of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(4.dp),
        ) {
            Text(
                text = groupName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall
            )
            // The description gets two lines before it is ellipsized, while the name above is held
            // to one.
            Text(
                text = groupDescription,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Row(
            modifier = Modifier.fillMaxHeight()
                .padding(horizontal = 8.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // The tap passes the row's own request object to onCancelRequest, with no confirmation
            // step in this composable.
            IconButton(
                onClick = { model.onCancelRequest(request) },
                content = {
                    Icon(
                        painter = painterResource(R.drawable.ic_action_unfollow_group),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }
            )
        }
    }
}
