/*
 * Builds the NavDirections for each exit from the group details screen, and the class is used only
 * through its companion. Most exits need no arguments and wrap just an action id in
 * ActionOnlyNavDirections. The edit-group exit also sends the bottom-bar flag. The two graph-wide
 * exits take a group id and delegate to GroupNavGraphDirections.
 */
package no.melbetra.app.ui.compose.group.details

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.melbetra.app.GroupNavGraphDirections
import no.melbetra.app.R

class GroupDetailsFragmentDirections private constructor() {
  /**
   * This is private, so callers only ever see it as NavDirections. As a data class, two instances
   * with the same flag compare equal.
   */
  private data class ActionFromCommunityGroupDetailsToEditGroup(
    val showBottomBar: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_from_community_group_details_to_edit_group

    /**
     * The Bundle is rebuilt on every read. Its "showBottomBar" key must match the key the
     * receiving destination reads, which is the same key GroupDetailsFragmentArgs uses.
     */
    override val arguments: Bundle
      @Suppress("DEPRECATION")
      get() {
        val result = Bundle()
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  companion object {
    fun actionFromCommunityGroupDetailsToCreatePost(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_community_group_details_to_create_post)

    /**
     * No group id is passed here, so the edit destination gets only the flag and must learn the
     * group some other way.
     */
    fun actionFromCommunityGroupDetailsToEditGroup(showBottomBar: Boolean = false): NavDirections =
        ActionFromCommunityGroupDetailsToEditGroup(showBottomBar)

    fun actionFromCommunityGroupDetailsToEditGroupMembers(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_community_group_details_to_edit_group_members)

    fun actionFromCommunityGroupDetailsToMemberRequests(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_community_group_details_to_member_requests)

    fun actionFromCommunityGroupDetailsToScan(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_community_group_details_to_scan)

    fun actionFromCommunityGroupDetailsToEditContest(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_community_group_details_to_edit_contest)

    fun navigateFromGroupDetailsToContestDetails(): NavDirections =
        ActionOnlyNavDirections(R.id.navigate_from_group_details_to_contest_details)

    fun actionFromCommunityGroupDetailsToContestCreate(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_community_group_details_to_contest_create)

    /**
     * This reuses the graph-level action, so the details screen can navigate to another group's
     * details with that group's id.
     */
    fun actionToGroupDetails(groupId: String, showBottomBar: Boolean = false): NavDirections =
        GroupNavGraphDirections.actionToGroupDetails(groupId, showBottomBar)

    fun actionToGroupEdit(groupId: String, showBottomBar: Boolean = false): NavDirections =
        GroupNavGraphDirections.actionToGroupEdit(groupId, showBottomBar)
  }
}
