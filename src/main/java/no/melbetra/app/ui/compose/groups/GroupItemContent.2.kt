/*
 * Shows one suggested group as a row in a lazy list and, on click, fetches the names of the
 * group's other members before opening that group's info screen. The index reads straight from
 * items, so it must lie within the list's range.
 */
package no.melbetra.app.ui.compose.groups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import no.melbetra.app.data.models.Group
import no.melbetra.app.ui.compose.group.details.components.SuggestedGroupItem

class GroupItemContent(
    private val items: List<Group>,
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val viewModel: GroupViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val group = items[index]
        // Keying on the group id keeps this row's composition state with its group when the list
        // is reordered.
        key(group.id) {
            SuggestedGroupItem(
                name = group.name,
                description = group.description,
                image = group.image,
                peopleJoined = group.members.size,
                isPublic = group.isPublic,
                onClick = {
                    coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
                        // The undispatched launch runs this at once on the click's thread until
                        // the call suspends. The signed-in user's own member key is left out of
                        // the lookup.
                        val others = viewModel.fetchUserNames(
                            group.members.filter { (key, _) -> key != FirebaseAuth.getInstance().uid }
                                .keys.toList()
                        )
                        val action = UnjoinedGroupDetailsDirections.goToGroupInfo(
                            activeGroup = null,
                            suggestedGroup = group,
                            others = others.toTypedArray()
                        )
                        // Navigation happens only after the name lookup returns.
                        navController.navigate(action)
                    }
                }
            )
        }
    }
}
