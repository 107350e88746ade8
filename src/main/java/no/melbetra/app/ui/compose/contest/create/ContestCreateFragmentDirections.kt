/*
 * Builds the NavDirections the contest-create screen can navigate with. One action, to contest
 * details, belongs to this screen. Every other function forwards its arguments unchanged to
 * MainNavGraphDirections, so graph-wide actions can be reached from here. Each function only
 * returns a directions object, and the caller hands it to a NavController to move. The private
 * constructor leaves the companion as the only way in, and the optional arguments default to
 * false, 0 or empty strings.
 */
package no.melbetra.app.ui.compose.contest.create

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

class ContestCreateFragmentDirections private constructor() {
  companion object {
    /**
     * The action takes no arguments, so an ActionOnlyNavDirections holding just the action id is
     * enough; the destination receives an empty argument Bundle.
     */
    fun navigationFromContestCreateToContestDetails(): NavDirections =
        ActionOnlyNavDirections(R.id.navigation_from_contest_create_to_contest_details)

    public fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

    public fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

    public fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)

    public fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath,
        showBottomBar)

    /**
     * postId and socialId are nullable but have no default, so every caller must pass them
     * explicitly, even as null.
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
     * popUpInclusive is forwarded as given, in the position between groupId and showBottomBar.
     */
    public fun navigateToGroupDetails(
      groupId: String?,
      popUpInclusive: Boolean = false,
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive,
        showBottomBar)

    public fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

    /**
     * Both analytics strings default to empty, so actionToPurchase() with no arguments is a valid
     * call.
     */
    public fun actionToPurchase(
      analyticsContentType: String = "",
      analyticsContentName: String = "",
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionToPurchase(analyticsContentType,
        analyticsContentName, showBottomBar)

    public fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPickLocation(showBottomBar)

    /**
     * The flag comes before notificationId here, unlike most other functions where it is last.
     * Positional callers must follow this order, for example actionToNotifications(false, 42).
     */
    public fun actionToNotifications(showBottomBar: Boolean = false,
        notificationId: Int = 0): NavDirections =
        MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

    /**
     * searchType has no default, so each call must choose a SocialAdapter.Type.
     */
    public fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

    /**
     * Each onboarding action requires a screen-type enum from data.enums as its first argument and
     * leaves only showBottomBar optional.
     */
    public fun actionToOnboardingPurposes(formsType: FormsScreenType, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToOnboardingPurposes(formsType,
        showBottomBar)

    public fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToOnboardingInterests(formsType,
        showBottomBar)

    public fun actionToOnboardingPermission(permissionType: PermissionScreenType, showBottomBar:
        Boolean = false): NavDirections =
        MainNavGraphDirections.actionToOnboardingPermission(permissionType, showBottomBar)

    public fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType,
        showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)

    public fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType,
        showBottomBar)

    /**
     * userId is a non-null String, unlike the nullable ids taken by the post and group actions.
     */
    public fun actionToUserDetails(userId: String, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

    /**
     * Both flags default to false, and positional callers give showMapNavigationIcon first.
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
