/*
 * Provides navigation actions for the theme settings screen, each forwarding its arguments
 * unchanged to the function of the same name on MainNavGraphDirections and returning that
 * NavDirections. The class holds no state, and its private constructor means callers use only the
 * companion functions. Default values declared here, mostly showBottomBar = false, are filled in
 * before delegation, so a caller that omits an argument passes those values on.
 */
package no.melbetra.app.ui.settings

import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

class ThemeSettingsFragmentDirections private constructor() {
  companion object {
    /**
     * actionToMain and actionToScan take no arguments, so they return exactly what
     * MainNavGraphDirections builds.
     */
    public fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

    public fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

    /**
     * documentPath is required and non-null; if only showBottomBar is omitted, false is forwarded
     * with the path.
     */
    public fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)

    public fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath, showBottomBar)

    /**
     * postId and socialId are nullable but have no default, so callers must pass both explicitly,
     * even when passing null.
     */
    public fun actionToPostDetails(
      postId: String?,
      socialId: String?,
      showBottomBar: Boolean = false
    ): NavDirections = MainNavGraphDirections.actionToPostDetails(postId, socialId, showBottomBar)

    public fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPostEdit(showBottomBar)

    public fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPostCreate(showBottomBar)

    /**
     * groupId may be null, and popUpInclusive is forwarded as given, defaulting to false like the
     * bar flag.
     */
    public fun navigateToGroupDetails(
      groupId: String?,
      popUpInclusive: Boolean = false,
      showBottomBar: Boolean = false
    ): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive,
        showBottomBar)

    public fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

    /**
     * Both analytics parameters are Strings in adjacent positions, so swapping them in a
     * positional call compiles and is forwarded swapped.
     */
    public fun actionToPurchase(
      analyticsContentType: String = "",
      analyticsContentName: String = "",
      showBottomBar: Boolean = false
    ): NavDirections = MainNavGraphDirections.actionToPurchase(analyticsContentType,
        analyticsContentName, showBottomBar)

    public fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPickLocation(showBottomBar)

    /**
     * showBottomBar comes before notificationId, so actionToNotifications(true, 5) sets the bar
     * flag and id 5, and omitting both forwards false and 0.
     */
    public fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0):
        NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

    public fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

    /**
     * Each onboarding action takes a required enum of its own screen type as the first argument,
     * followed by the optional bar flag.
     */
    public fun actionToOnboardingPurposes(formsType: FormsScreenType, showBottomBar: Boolean =
        false): NavDirections =
        MainNavGraphDirections.actionToOnboardingPurposes(formsType, showBottomBar)

    public fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean =
        false): NavDirections =
        MainNavGraphDirections.actionToOnboardingInterests(formsType, showBottomBar)

    public fun actionToOnboardingPermission(permissionType: PermissionScreenType, showBottomBar:
        Boolean = false): NavDirections =
        MainNavGraphDirections.actionToOnboardingPermission(permissionType, showBottomBar)

    public fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType, showBottomBar:
        Boolean = false): NavDirections =
        MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)

    public fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean =
        false): NavDirections =
        MainNavGraphDirections.actionToOnboardingDoneScreen(infoType, showBottomBar)

    public fun actionToUserDetails(userId: String, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

    /**
     * Both flags default to false, and in a positional call the first is showMapNavigationIcon and
     * the second is showBottomBar.
     */
    public fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false, showBottomBar:
        Boolean = false): NavDirections =
        MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

    /**
     * Each settings action takes only the bar flag and forwards false when it is omitted.
     */
    public fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

    public fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
  }
}
