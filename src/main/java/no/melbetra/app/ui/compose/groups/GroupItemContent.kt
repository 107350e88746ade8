/*
 * Draws one row of a lazy group list: the entry at index i is cast to Group, wrapped in a key on
 * its id, and shown as a GroupItem whose click runs the shared group click handler.
 */
package no.melbetra.app.ui.compose.groups

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import no.melbetra.app.data.models.Group
import no.melbetra.app.ui.compose.group.details.components.GroupItem

class GroupItemContent(
    private val items: List<Any?>,
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val viewModel: GroupViewModel
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int
    ) {
        // Throws if items[i] is not a Group or if i is out of range, so callers must pass a list
        // of groups.
        val item = items[i] as Group

        // Keying on the group id ties the row's composed state to that group rather than to its
        // position.
        key(item.id) {
            // isMember is always false for these rows, whatever the group's actual membership.
            GroupItem(modifier = Modifier.padding(horizontal = 8.dp),
                name = item.name,
                description = item.description,
                image = item.image,
                membersCount = item.stats.members,
                isPublic = item.isPublic,
                isMember = false,
                onClick = {
                    handleOnGroupItemClick(
                        navController,
                        coroutineScope,
                        viewModel,
                        item
                    )
                })
        }
    }
}
