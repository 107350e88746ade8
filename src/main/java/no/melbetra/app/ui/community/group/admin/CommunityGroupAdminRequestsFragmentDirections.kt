/*
 * Provides the requests screen's navigation actions by forwarding them to the shared group graph's
 * actions for opening a group's details or editing it.
 */
package no.melbetra.app.ui.community.group.admin

import androidx.navigation.NavDirections
import no.melbetra.app.GroupNavGraphDirections

class CommunityGroupAdminRequestsFragmentDirections private constructor() {
  companion object {
    /**
     * When callers omit showBottomBar, false is passed to the graph action.
     */
    fun actionToGroupDetails(groupId: String, showBottomBar: Boolean=false):
        NavDirections = GroupNavGraphDirections.actionToGroupDetails(groupId, showBottomBar)

    fun actionToGroupEdit(groupId: String, showBottomBar: Boolean=false): NavDirections =
        GroupNavGraphDirections.actionToGroupEdit(groupId, showBottomBar)
  }
}
