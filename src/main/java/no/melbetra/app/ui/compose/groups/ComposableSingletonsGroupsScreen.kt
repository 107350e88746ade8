/*
 * Holds reusable composable lambdas for the groups screen: a create-group icon, uppercase section
 * headers for the normal and search lists, an empty-search placeholder, rows for pending invites
 * and requests, and a bottom spacer. Each is a val on an object, so every access returns the same
 * lambda instance. Headers resolve a string resource and uppercase it with Locale.ROOT, so the
 * text does not change with the device language. Invite and request rows turn nullable group
 * fields into non-null strings before passing them to the shared item composables.
 */
package no.melbetra.app.ui.compose.groups

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale
import no.melbetra.app.R
import no.melbetra.app.ui.compose.group.details.components.GroupInviteItem
import no.melbetra.app.ui.compose.group.details.components.GroupRequestItem

/**
 * Composable lambdas used by the groups screen.
 */
internal object ComposableSingletonsGroupsScreen {

    /**
     * Tinted with the theme's primary color; the 8dp padding on every side enlarges the icon's box
     * without changing the drawable, and the content description comes from a string resource for
     * accessibility.
     */
    internal val createGroupIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_24_group_add,
            ),
            contentDescription = stringResource(
                id = R.string.group_create_button_description,
            ),
            modifier = Modifier.padding(
                all = 8.dp,
            ),
            tint = MaterialTheme.colorScheme.primary,
        )
    }

    /**
     * Header for the user's own groups in search mode; it renders exactly like myGroupsHeader,
     * with the same string, style and 16dp padding on all sides.
     */
    internal val searchMyGroupsHeader: @Composable LazyItemScope.() -> Unit = {
        val header = stringResource(
            id = R.string.group_my_groups,
        )
        Text(
            text = header.uppercase(
                Locale.ROOT,
            ),
            modifier = Modifier.padding(
                all = 16.dp,
            ),
            style = MaterialTheme.typography.titleSmall,
        )
    }

    /**
     * Uppercasing with Locale.ROOT means a lowercase "i" always becomes "I", even on devices whose
     * language maps it to a different capital.
     */
    internal val searchResultsHeader: @Composable LazyItemScope.() -> Unit = {
        val header = stringResource(
            id = R.string.group_search_results,
        )
        Text(
            text = header.uppercase(
                Locale.ROOT,
            ),
            modifier = Modifier.padding(
                all = 16.dp,
            ),
            style = MaterialTheme.typography.titleSmall,
        )
    }

    /**
     * Suggested-groups header for search mode; unlike suggestedGroupsHeader it has no extra 48dp
     * top gap.
     */
    internal val searchSuggestedGroupsHeader: @Composable LazyItemScope.() -> Unit = {
        val header = stringResource(
            id = R.string.group_suggested_groups,
        )
        Text(
            text = header.uppercase(
                Locale.ROOT,
            ),
            modifier = Modifier.padding(
                all = 16.dp,
            ),
            style = MaterialTheme.typography.titleSmall,
        )
    }

    // Placeholder shown when a search returns no groups.
    internal val searchNoResultsItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().height(
                height = 80.dp,
            ),
        ) {
            // Centered inside a full-width box with a fixed 80dp height, so the message stays in
            // the middle of the row whatever its length.
            Text(
                text = stringResource(
                    id = R.string.group_search_no_results,
                ),
                modifier = Modifier.align(
                    alignment = Alignment.Center,
                ),
                style = MaterialTheme.typography.titleSmall,
            )
        }
    }

    /**
     * A missing name, description or image URL becomes an empty string, so a group with no image
     * passes "" as its URL; sender and invite are passed unchanged.
     */
    internal val pendingInviteItem: @Composable (PendingInvite) -> Unit = { pendingInvite ->
        val name = pendingInvite.group.name ?: ""
        val description = pendingInvite.group.description ?: ""
        val url = pendingInvite.group.image?.url ?: ""
        GroupInviteItem(
            name,
            description,
            url,
            pendingInvite.sender,
            pendingInvite.invite,
        )
    }

    /**
     * Maps group fields the same way as pendingInviteItem but passes no sender, only the request
     * itself.
     */
    internal val pendingRequestItem: @Composable (PendingRequest) -> Unit = { pendingRequest ->
        val name = pendingRequest.group.name ?: ""
        val description = pendingRequest.group.description ?: ""
        val url = pendingRequest.group.image?.url ?: ""
        GroupRequestItem(
            name,
            description,
            url,
            pendingRequest.request,
        )
    }

    /**
     * Header for the user's groups outside search; identical output to searchMyGroupsHeader.
     */
    internal val myGroupsHeader: @Composable LazyItemScope.() -> Unit = {
        val header = stringResource(
            id = R.string.group_my_groups,
        )
        Text(
            text = header.uppercase(
                Locale.ROOT,
            ),
            modifier = Modifier.padding(
                all = 16.dp,
            ),
            style = MaterialTheme.typography.titleSmall,
        )
    }

    /**
     * The 48dp top padding, against 16dp on the other sides, puts a larger gap between this header
     * and the items above it.
     */
    internal val suggestedGroupsHeader: @Composable LazyItemScope.() -> Unit = {
        val header = stringResource(
            id = R.string.group_suggested_groups,
        )
        Text(
            text = header.uppercase(
                Locale.ROOT,
            ),
            modifier = Modifier.padding(
                start = 16.dp,
                top = 48.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
            style = MaterialTheme.typography.titleSmall,
        )
    }

    /**
     * Adds 124dp of empty space after the last list item, so the list can scroll that far past its
     * final row.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(
                height = 124.dp,
            ),
        )
    }

}
