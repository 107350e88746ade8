/*
 * Exposes navigation actions from the groups screen as NavDirections factories. Four of the
 * actions carry no arguments. The group details and edit actions delegate to
 * GroupNavGraphDirections, passing groupId and showBottomBar, which defaults to false.
 */
package no.melbetra.app.ui.compose.groups

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.melbetra.app.GroupNavGraphDirections
import no.melbetra.app.R

public class GroupsFragmentDirections private constructor() {
  public companion object {
    public fun actionFromCommunityToGroupEdit(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_community_toGroup_edit)

    public fun actionFromCommunityToContestDetails(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_community_to_contest_details)

    public fun navigationFromCommunityToContestCreate(): NavDirections =
        ActionOnlyNavDirections(R.id.navigation_from_community_to_contest_create)

    public fun actionNavigationCommunityToContestNavGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_community_to_contest_nav_graph)

    /**
     * GroupsFragment.onViewCreated calls this with only the id, so details opens with
     * showBottomBar false.
     */
    public fun actionToGroupDetails(groupId: String, showBottomBar: Boolean = false):
        NavDirections = GroupNavGraphDirections.actionToGroupDetails(groupId, showBottomBar)

    public fun actionToGroupEdit(groupId: String, showBottomBar: Boolean = false): NavDirections =
        GroupNavGraphDirections.actionToGroupEdit(groupId, showBottomBar)
  }
}
