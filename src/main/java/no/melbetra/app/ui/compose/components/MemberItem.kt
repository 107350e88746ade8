/*
 * Renders one row of a member list: avatar, full name and handle, a role chip for owners or
 * admins, and up to two action menus that depend on the viewer's rights. The viewer's rights
 * arrive as isOwner and isAdmin, while socialRole describes the listed member. Menu entries first
 * collapse their menu and then call the matching lambda, so the caller does the actual promote,
 * demote or remove work. Each menu remembers its own expanded flag, so the two menus never share
 * open state.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.theming.ui.Blue200
import no.melbetra.app.theming.ui.Blue500
import no.melbetra.app.theming.ui.Gray200
import no.melbetra.app.theming.ui.Gray600

/**
 * A null socialRole shows no chip and no owner menu, and leaves the admin menu without its remove
 * entry.
 */
@Composable
fun MemberItem(
    user: DisplayUser,
    socialRole: SocialAdapter.Role? = null,
    socialType: SocialAdapter.Type = SocialAdapter.Type.Group,
    isAdmin: Boolean,
    isOwner: Boolean,
    onDemoteAdminClick: () -> Unit,
    onPromoteAdminClick: () -> Unit,
    onRemoveMemberClick: () -> Unit,
    onClick: (id: String) -> Unit
) {

    // A click on a row whose user has no id does nothing. Otherwise the id is passed to onClick.
    fun handleUserClick() {
        user.id ?: return
        onClick(user.id!!)
    }

    // Because clickable is applied before padding, the 16dp side padding also responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(58.dp)
            .clickable { handleUserClick() }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DynamicImage(
            modifier = Modifier
                .size(50.dp)
                .clip(CircleShape),
            image = user.image
        )
        // weight(1f) gives the name column all leftover width, which pushes the chip and menus to
        // the trailing edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = user.fullName,
                style = MaterialTheme.typography.titleSmall
            )
            // A null userName is replaced with an empty string, so the handle line is still
            // formatted and shown.
            Text(
                text = stringResource(
                    R.string.username_handle,
                    user.userName ?: ""
                ),
                style = MaterialTheme.typography.bodySmall
            )
        }
        when {
            // The owner branch is tested first, so a role that is both owner and admin gets only
            // the blue chip. Comparing with true makes a null role match neither branch.
            socialRole?.isOwner() == true -> {
                AssistChip(
                    onClick = {},
                    label = {},
                    modifier = Modifier.height(24.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = AssistChipDefaults.assistChipColors(
                        containerColor = Blue200,
                        labelColor = Blue500,
                        leadingIconContentColor = Blue500
                    )
                )
            }
            socialRole?.isAdmin() == true -> {
                AssistChip(
                    onClick = {},
                    label = {},
                    modifier = Modifier.height(24.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = AssistChipDefaults.assistChipColors(
                        containerColor = Gray200,
                        labelColor = Gray600,
                        leadingIconContentColor = Gray600
                    )
                )
            }
        }

        // Only an owner viewer gets this menu, and never on a row whose member is the owner.
        if (isOwner && socialRole != null && !socialRole.isOwner()) {
            val expanded = remember { mutableStateOf(false) }
            DropdownMenu(expanded = expanded) {
                when {
                    // Admins get demote and members or participants get promote. Any other
                    // non-owner role gets neither entry but still gets remove below.
                    socialRole.isAdmin() -> MenuIconButton(
                        text = stringResource(R.string.group_details_tab_members_demote_admin),
                        icon = painterResource(R.drawable.ic_24_remove_moderator),
                        contentDescription = stringResource(R.string.group_details_tab_members_demote_admin),
                        onClick = { expanded.value = false; onDemoteAdminClick() }
                    )
                    socialRole.isMember() || socialRole.isParticipant() -> MenuIconButton(
                        text = stringResource(R.string.group_details_tab_members_promote_admin),
                        icon = painterResource(R.drawable.ic_24_add_moderator),
                        contentDescription = stringResource(R.string.group_details_tab_members_promote_admin),
                        onClick = { expanded.value = false; onPromoteAdminClick() }
                    )
                }
                // The label follows socialType: Group uses the group wording, and every other type
                // uses the contest participant wording.
                if (!socialRole.isOwner()) {
                    MenuIconButton(
                        text = if (socialType == SocialAdapter.Type.Group) stringResource(R.string.group_details_remove_member) else stringResource(
                            R.string.contest_details_remove_participant
                        ),
                        icon = painterResource(R.drawable.ic_24_person_remove),
                        color = MaterialTheme.colorScheme.error,
                        contentDescription = if (socialType == SocialAdapter.Type.Group) stringResource(R.string.group_details_remove_member) else stringResource(
                            R.string.contest_details_remove_participant
                        ),
                        onClick = { expanded.value = false; onRemoveMemberClick() }
                    )
                }
            }
        }

        // The signed-in user's data is collected with lifecycle awareness, so the self-check below
        // updates when that data changes.
        if (isAdmin) {
            val userData =
                MelbeTraApplication.userData.collectAsStateWithLifecycle()
            val expanded = remember { mutableStateOf(false) }
            DropdownMenu(expanded = expanded) {
                // Admins may remove anyone except the owner and themselves
                if (socialRole != null && !socialRole.isOwner() && user.id != userData.value?.id) {
                    // This entry always uses the group wording, whatever socialType is. If both
                    // user.id and the signed-in id are null they compare equal, so the entry is
                    // hidden.
                    MenuIconButton(
                        text = stringResource(R.string.group_details_remove_member),
                        icon = painterResource(R.drawable.ic_24_person_remove),
                        color = MaterialTheme.colorScheme.error,
                        contentDescription = stringResource(R.string.group_details_remove_member),
                        onClick = { expanded.value = false; onRemoveMemberClick() }
                    )
                }
            }
        }
    }
}
