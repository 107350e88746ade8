/*
 * Renders one pending-invite row with three parts: the invited user's clickable profile, their
 * role as text and an icon, and a cancel button. Tapping the profile opens that user's details
 * through the host view's NavController. The cancel tap goes through a local handler that lets
 * only the first action on this item run, so onCancel fires at most once while the item stays in
 * composition.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Image
import no.melbetra.app.ui.compose.components.ClickableUserProfile

@Composable
fun InviteItem(
    user: DisplayUser,
    role: SocialAdapter.Role? = SocialAdapter.Role.Member,
    onCancel: () -> Unit
) {
    val view = LocalView.current
    // Preview and inspection rendering has no navigation host, so no controller is looked up
    // there; with a null controller, profile taps do nothing.
    val navController = if (LocalInspectionMode.current) null else view.findNavController()
    var currentAction by remember { mutableStateOf<SocialInvitesAdapter.Action?>(null) }
    // This flag is set on the first action and never reset here, so later taps on cancel are
    // ignored until the item leaves composition and its remembered state is dropped.
    var actionHandled by remember { mutableStateOf(false) }

    // Only the first action triggered on this item is performed
    fun handleAction(action: SocialInvitesAdapter.Action) {
        if (!actionHandled) {
            actionHandled = true
            currentAction = action
            when (action) {
                SocialInvitesAdapter.Action.CANCEL -> onCancel()
                else -> Unit
            }
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The click lambda is rebuilt only when user or navController changes. A null or empty id
        // skips navigation entirely.
        val onUserDetailsClick = remember(user, navController) {
            {
                val id = user.id
                if (!id.isNullOrEmpty()) {
                    navController?.navigate(MainNavGraphDirections.actionToUserDetails(id))
                }
            }
        }
        ClickableUserProfile(user = user, onClick = onUserDetailsClick)

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Shows the enum constant's name, for example Member; a null role shows the text null.
            Text(text = role.toString())
            // Admin gets the shield icon; every other role, including null, gets the members icon.
            Icon(
                painter = painterResource(
                    id = if (role == SocialAdapter.Role.Admin) R.drawable.ic_24_shield else R.drawable.ic_24_members
                ),
                contentDescription = stringResource(id = R.string.role_member),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The lambda is keyed only on onCancel, but handleAction reads the remembered state,
            // so it still sees the current flag.
            val onCancelClick = remember(onCancel) { { handleAction(SocialInvitesAdapter.Action.CANCEL) } }
            IconButton(onClick = onCancelClick) {

                Icon(
                    painter = painterResource(id = R.drawable.ic_16_cancel),
                    contentDescription = stringResource(id = R.string.cancel_invite_action),
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
        }
    }
}

/**
 * Previews a member-role invite whose cancel callback does nothing.
 */
@Preview
@Composable
fun InviteItemPreview() {
    val user = DisplayUser(
        id = "1",
        firstName = "Test",
        lastName = "User",
        userName = "testuser",
        image = Image(url = "https://www.gravatar.com/avatar/00000000000000000000000000000000")
    )
    val role = SocialAdapter.Role.Member
    InviteItem(user, role) { }
}
