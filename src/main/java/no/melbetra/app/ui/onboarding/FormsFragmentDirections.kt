/*
 * Lists the navigation directions reachable from the forms screen, each a one-line delegate to the
 * matching function on MainNavGraphDirections. Every function passes its arguments through
 * unchanged and in the same order. The private constructor keeps the class from being
 * instantiated, so callers use the companion functions and hand the returned NavDirections to
 * navigation. Every function takes a showBottomBar flag that defaults to false, so a caller that
 * omits it gets false. Changing where an action leads or what it carries therefore means changing
 * MainNavGraphDirections, not this class.
 */
package no.melbetra.app.ui.onboarding

import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

class FormsFragmentDirections private constructor() {
  companion object {
    fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

    fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

    /**
     * documentPath is required and non-null, unlike the nullable ids taken by the post and group
     * actions below.
     */
    fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToCatchDetails(documentPath,
        showBottomBar)

    fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath,
        showBottomBar)

    /**
     * postId and socialId may both be null and are forwarded unchanged, with no check made here.
     */
    fun actionToPostDetails(postId: String?, socialId: String?, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToPostDetails(postId, socialId, showBottomBar)

    fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPostEdit(showBottomBar)

    fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPostCreate(showBottomBar)

    /**
     * Both flags default to false, and popUpInclusive comes before showBottomBar, so positional
     * callers must keep that order to avoid swapping them.
     */
    fun navigateToGroupDetails(groupId: String?, popUpInclusive: Boolean = false, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive,
        showBottomBar)

    fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

    /**
     * Both analytics strings default to empty, so a plain actionToPurchase() call forwards two
     * empty strings and false.
     */
    fun actionToPurchase(
      analyticsContentType: String = "",
      analyticsContentName: String = "", showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPurchase(analyticsContentType, analyticsContentName,
        showBottomBar)

    fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPickLocation(showBottomBar)

    /**
     * Here showBottomBar comes first and notificationId (default 0) second, the reverse of the
     * usual trailing showBottomBar, so positional arguments must follow this order.
     */
    fun actionToNotifications(
      showBottomBar: Boolean = false, notificationId: Int = 0): NavDirections =
        MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

    fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

    /**
     * The onboarding actions each require a screen-type value of its own type, so formsType,
     * permissionType, consentType and infoType cannot be passed to the wrong action.
     */
    fun actionToOnboardingPurposes(formsType: FormsScreenType, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToOnboardingPurposes(formsType, showBottomBar)

    fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToOnboardingInterests(formsType, showBottomBar)

    fun actionToOnboardingPermission(permissionType: PermissionScreenType, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToOnboardingPermission(permissionType, showBottomBar)

    fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType, showBottomBar: Boolean =
        false): NavDirections =
        MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)

    fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType, showBottomBar)

    fun actionToUserDetails(userId: String, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

    /**
     * Both flags default to false, so a plain call opens the picker without the map navigation
     * icon or bottom bar being requested.
     */
    fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false,
        showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

    fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

    fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
  }
}
