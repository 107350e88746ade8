/*
 * Gives the map location picker screen a fixed set of navigation actions. Each one passes its
 * arguments unchanged to the matching factory in MainNavGraphDirections and returns that
 * NavDirections. The class keeps no state of its own. Most actions take a showBottomBar flag that
 * defaults to false, which is also the value the picker's argument class assumes when the flag is
 * missing.
 */
package no.melbetra.app.ui.compose.map.location

import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

/**
 * The private constructor leaves the companion as the only way in, so callers write
 * MapLocationPickerFragmentDirections.actionToScan() and similar calls.
 */
class MapLocationPickerFragmentDirections private constructor() {
  companion object {
    /**
     * This action and actionToScan take no arguments, so unlike the rest they pass no
     * showBottomBar flag.
     */
    public fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

    public fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

    public fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToCatchDetails(documentPath,
        showBottomBar)

    public fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath,
        showBottomBar)

    /**
     * postId and socialId are nullable and are passed on as given, so a null reaches
     * MainNavGraphDirections unchanged.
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

    public
        /**
         * popUpInclusive comes before showBottomBar, so navigateToGroupDetails(id, true) sets
         * popUpInclusive only. To set the bottom bar flag alone, name showBottomBar.
         */
        fun navigateToGroupDetails(groupId: String?, popUpInclusive: Boolean = false, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId,
        popUpInclusive, showBottomBar)

    public fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToGroupPostCreate(socialId,
        showBottomBar)

    /**
     * Both analytics strings are optional and are passed on exactly as given, together with the
     * flag.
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
     * Here the flag comes first and notificationId second, defaulting to 0, so
     * actionToNotifications(true) sets only showBottomBar.
     */
    public fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int =
        0): NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar,
        notificationId)

    public fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

    /**
     * The four onboarding actions each need a screen-type enum with no default, and only the flag
     * is optional.
     */
    public fun actionToOnboardingPurposes(formsType: FormsScreenType, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToOnboardingPurposes(formsType,
        showBottomBar)

    public fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToOnboardingInterests(formsType,
        showBottomBar)

    public fun actionToOnboardingPermission(permissionType: PermissionScreenType, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToOnboardingPermission(permissionType,
        showBottomBar)

    public fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType, showBottomBar: Boolean =
        false): NavDirections =
        MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)

    public fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType,
        showBottomBar)

    public fun actionToUserDetails(userId: String, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

    /**
     * Both flags match the two fields of MapLocationPickerFragmentArgs. A call with no arguments
     * therefore matches what fromBundle returns for an empty bundle.
     */
    public fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false,
        showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

    public fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

    public fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
  }
}
