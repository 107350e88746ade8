/*
 * Builds the NavDirections values this fragment hands to a NavController to open other screens.
 * Two private data classes pair a fixed action id with a single showBottomBar flag, which is
 * packed into a Bundle. The companion object has factories for those two, and passes every other
 * action straight to MainNavGraphDirections with the same arguments. The constructor is private,
 * so the companion functions are the only entry point. No state is kept, and each call returns a
 * new value.
 */
package no.melbetra.app.ui.community.group

import android.os.Bundle
import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

class CommunityGroupEditFragmentDirections private constructor() {
  /**
   * Because this is a data class, equality and hashCode cover only showBottomBar; actionId is a
   * body property, so it is left out of them.
   */
  private data class ActionFromCommunityGroupCreateToManageUsers(
    val showBottomBar: Boolean = false
  ) : NavDirections {
    /**
     * The id is fixed for this class and is not a parameter, so every instance targets the same
     * navigation action.
     */
    public override val actionId: Int =
        R.id.action_from_community_group_create_to_manage_users
        public override val arguments: Bundle
        get() {
          val result = Bundle()
          result.putBoolean("showBottomBar", this.showBottomBar)
          return result
        }
  }

  private data class ActionFromProfileToCreateContest(
    val showBottomBar: Boolean = false
  ) : NavDirections {
    /**
     * Same shape as the class above with a different action id; the Bundle is built the same way
     * under the same key.
     */
    public override val actionId: Int = R.id.action_from_profile_toCreateContest
        public override val arguments: Bundle
        get() {
          val result = Bundle()
          result.putBoolean("showBottomBar", this.showBottomBar)
          return result
        }
  }

  public companion object {
    /**
     * Returns the NavDirections interface so callers never touch the private class. For example,
     * calling it with no arguments yields a Bundle holding showBottomBar = false.
     */
    public fun actionFromCommunityGroupCreateToManageUsers(showBottomBar: Boolean = false):
        NavDirections = CommunityGroupEditFragmentDirections.ActionFromCommunityGroupCreateToManageUsers(showBottomBar)

    public fun actionFromProfileToCreateContest(showBottomBar: Boolean = false): NavDirections =
        CommunityGroupEditFragmentDirections.ActionFromProfileToCreateContest(showBottomBar)

    /**
     * From here on each function only forwards to MainNavGraphDirections, keeping parameter order
     * and defaults the same, so the Bundle contents and ids come from there.
     */
    public fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

    public fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

    public fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)

    public
        fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath, showBottomBar)

    /**
     * postId and socialId are nullable and forwarded as given; no null check happens here.
     */
    public fun actionToPostDetails(
      postId: String?,
      socialId: String?,
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionToPostDetails(postId, socialId, showBottomBar)

    public fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPostEdit(showBottomBar)

    public fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPostCreate(showBottomBar)

    /**
     * popUpInclusive is forwarded before showBottomBar; both default to false, and their effect on
     * the back stack is decided by the forwarded action.
     */
    public fun navigateToGroupDetails(
      groupId: String?,
      popUpInclusive: Boolean = false,
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive,
        showBottomBar)

    public
        fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

    public
        fun actionToPurchase(
      analyticsContentType: String = "",
      analyticsContentName: String = "",
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionToPurchase(analyticsContentType,
        analyticsContentName, showBottomBar)

    public fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPickLocation(showBottomBar)

    /**
     * notificationId defaults to 0 when the caller passes none.
     */
    public fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0):
        NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

    public
        fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

    public
        fun actionToOnboardingPurposes(formsType: FormsScreenType,
        showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToOnboardingPurposes(formsType, showBottomBar)

    public
        fun actionToOnboardingInterests(formsType: FormsScreenType,
        showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToOnboardingInterests(formsType, showBottomBar)

    public
        fun actionToOnboardingPermission(permissionType: PermissionScreenType,
        showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToOnboardingPermission(permissionType, showBottomBar)

    public
        fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType,
        showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)

    public fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType,
        showBottomBar)

    public fun actionToUserDetails(userId: String, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

    /**
     * Both parameters are Booleans, so a positional call that swaps them still compiles. Naming
     * the arguments keeps showMapNavigationIcon and showBottomBar apart.
     */
    public fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false, showBottomBar:
        Boolean = false): NavDirections =
        MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

    public fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

    public fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
  }
}
