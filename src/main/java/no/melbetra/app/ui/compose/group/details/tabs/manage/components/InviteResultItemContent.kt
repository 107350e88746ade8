/*
 * Renders one invite search row. It takes an index into items, reads that entry's user, role,
 * checked flag and invite status, and passes them to UserResultItem along with a user-details
 * navigation callback and the view model's updateUserInvite reference.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.ui.compose.group.details.tabs.manage.InviteMembersViewModel
import no.melbetra.app.ui.compose.group.details.tabs.manage.SearchResultItem

class InviteResultItemContent(
    private val items: List<SearchResultItem>,
    private val socialType: SocialAdapter.Type,
    private val navController: NavController,
    private val viewModel: InviteMembersViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke(i: Int) {
        // i must lie within items, or List.get throws IndexOutOfBoundsException.
        val item = items[i]
        UserResultItem(
            item.user,
            item.role,
            socialType,
            item.checked,
            item.inviteStatus,
            remember(navController) {
                OpenUserDetails(navController)
            },
            remember(viewModel) {
                viewModel::updateUserInvite
            }
        )
    }
}
