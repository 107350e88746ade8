/*
 * Draws one pending group invitation as a horizontal row: the group image, its name and
 * description, a tappable "Invited by" line, and decline and accept buttons. The display fields
 * come in as plain parameters, while the Invitation.Invite object is used only by the two button
 * callbacks, which pass it to GroupViewModel. The view model comes from Hilt and the NavController
 * from the hosting Android View, so the row must be composed inside a navigation-hosted view tree.
 */
package no.melbetra.app.ui.compose.group.details.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.findNavController
import com.bumptech.glide.integration.compose.GlideImage
import no.melbetra.app.R
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.ui.compose.groups.GroupViewModel
import no.melbetra.app.utils.navigateToUserDetails
import no.melbetra.app.utils.color.alpha

@Composable
fun GroupInviteItem(
    groupName: String,
    groupDescription: String,
    groupImageUrl: String,
    sender: DisplayUser,
    invite: Invitation.Invite,
) {
    // Without a key, hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner,
    // so every invite row under the same owner shares one GroupViewModel.
    val model: GroupViewModel = hiltViewModel()
    // findNavController walks up the View hierarchy and throws IllegalStateException if no
    // NavController is attached, so this row cannot be composed outside a navigation host.
    val navController = LocalView.current.findNavController()

    // The row background is onBackground passed through the alpha helper with 0.05f.
    Row(
        modifier =
            Modifier
                .background(
                    MaterialTheme.colorScheme.onBackground.alpha(0.05f),
                ),
        horizontalArrangement =
            Arrangement.spacedBy(
                space = 4.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Crop scales the image to cover the full 80dp square and trims any overflow, so wide and
        // tall images both fill the tile.
        GlideImage(
            model = groupImageUrl,
            contentDescription = groupName,
            modifier =
                Modifier.size(size = 80.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )

        // Both text columns use weight(1f), so they split the width left after the 80dp image and
        // the two 4dp gaps equally.
        Column(
            modifier =
                Modifier.weight(1f).padding(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = groupName,
                style = MaterialTheme.typography.titleSmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Text(
                text = groupDescription,
                style = MaterialTheme.typography.bodySmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        Column(
            modifier =
                Modifier.weight(1f).padding(start = 0.dp, end = 8.dp, top = 4.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Tapping the sender's name opens that user's details.
            Text(
                text =
                    "Invited by @${
                        sender.userName
                    }",
                modifier =
                    Modifier.clickable {
                        // sender.userId is used when present; when it is null, sender.id is used
                        // instead.
                        navController.navigateToUserDetails(
                            sender.userId ?: sender.id,
                        )
                    },
                style = MaterialTheme.typography.bodySmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // spacedBy with Alignment.End pushes the buttons to the right edge and puts 8dp
            // between them.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 2.dp, bottom = 0.dp, end = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                verticalAlignment = Alignment.Top,
            ) {
                // The click only forwards the invite to the view model; this composable does not
                // hide itself, so the row disappears only if the caller's invite list changes.
                IconButton(onClick = { model.onDeclineInvite(invite) }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_24_close),
                        contentDescription = stringResource(R.string.group_invite_item_decline),
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                }

                IconButton(onClick = { model.onAcceptInvite(invite) }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_24_check),
                        contentDescription = stringResource(R.string.group_invite_item_accept),
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                }
            }
        }
    }
}
