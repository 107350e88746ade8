/*
 * Supplies the navigation actions reachable from the contest edit screen by forwarding every call,
 * with the same arguments, to MainNavGraphDirections, so each destination here is a global graph
 * action. The class holds no state and is never instantiated; callers use the companion functions
 * and get back a NavDirections value to navigate with. Every showBottomBar parameter defaults to
 * false, as do the other optional Boolean flags, so a caller must pass true explicitly to change
 * them.
 */
package no.melbetra.app.ui.community.contest

import androidx.navigation.NavDirections

import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

/**
 * The private constructor leaves the companion object as the only entry point; nothing here
 * creates an instance.
 */
class CommunityContestEditFragmentDirections private constructor() {
  companion object {
    fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

    fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

    /**
     * showBottomBar is forwarded by name, so that argument lands correctly even if the target's
     * parameter order changes.
     */
    fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToCatchDetails(documentPath,
        showBottomBar = showBottomBar)

    fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath, showBottomBar
        = showBottomBar)

    /**
     * postId and socialId are both Strings passed by position, so swapping them in a call or in
     * the target signature still compiles but sends each value under the other name.
     */
    fun actionToPostDetails(
      postId: String,
      socialId: String,
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionToPostDetails(postId, socialId, showBottomBar =
        showBottomBar)

    fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPostEdit(showBottomBar = showBottomBar)

    fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPostCreate(showBottomBar = showBottomBar)

    /**
     * Unlike its neighbours this is named navigateTo, and its two Booleans go by position,
     * popUpInclusive then showBottomBar; reordering either signature would silently swap the
     * flags, e.g. navigateToGroupDetails("g1", true) sets popUpInclusive, not showBottomBar.
     */
    fun navigateToGroupDetails(
      groupId: String,
      popUpInclusive: Boolean = false,
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive,
        showBottomBar)

    fun actionToGroupPostCreate(socialId: String, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

    /**
     * Both analytics Strings have defaults and are passed by position, content type before content
     * name, so their order must match the target.
     */
    fun actionToPurchase(
      analyticsContentType: String = "",
      analyticsContentName: String = "",
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionToPurchase(analyticsContentType,
        analyticsContentName, showBottomBar)

    fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPickLocation(showBottomBar)

    /**
     * notificationId defaults to 0 and follows showBottomBar in both signatures.
     */
    fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0):
        NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

    fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

    fun actionToOnboardingPurposes(formsType: FormsScreenType, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToOnboardingPurposes(formsType, showBottomBar)

    fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToOnboardingInterests(formsType, showBottomBar)

    fun actionToOnboardingPermission(permissionType: PermissionScreenType, showBottomBar: Boolean =
        false): NavDirections =
        MainNavGraphDirections.actionToOnboardingPermission(permissionType, showBottomBar)

    fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType, showBottomBar: Boolean =
        false): NavDirections =
        MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)

    fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType, showBottomBar)

    fun actionToUserDetails(userId: String, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

    /**
     * As with group details, two Booleans travel by position: showMapNavigationIcon first, then
     * showBottomBar.
     */
    fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false, showBottomBar: Boolean =
        false): NavDirections =
        MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

    fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

    fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
  }
}
