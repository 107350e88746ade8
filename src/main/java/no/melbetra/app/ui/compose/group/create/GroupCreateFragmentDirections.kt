/*
 * Provides navigation actions from group creation to group details and group edit. Both delegate
 * to GroupNavGraphDirections, with showBottomBar defaulting to false.
 */
package no.melbetra.app.ui.compose.group.create

import androidx.navigation.NavDirections
import no.melbetra.app.GroupNavGraphDirections

/**
 * The private constructor prevents instances, so actions are reached only through the companion.
 */
class GroupCreateFragmentDirections private constructor() {
    companion object {
        fun actionToGroupDetails(groupId: String, showBottomBar: Boolean = false): NavDirections =
                GroupNavGraphDirections.actionToGroupDetails(groupId, showBottomBar)

        fun actionToGroupEdit(groupId: String, showBottomBar: Boolean = false): NavDirections =
                GroupNavGraphDirections.actionToGroupEdit(groupId, showBottomBar)
    }
}
