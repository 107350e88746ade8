/*
 * Builds navigation directions for leaving the map screen by forwarding each call, with the same
 * arguments and defaults, to MainNavGraphDirections. Every destination here is therefore an action
 * of the main graph. The private constructor leaves the companion functions as the only entry
 * point, and callers hand the returned NavDirections to a NavController's navigate. No state is
 * kept between calls.
 */
package no.melbetra.app.ui.compose.map

import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

/**
 * Cannot be instantiated; callers use forms such as MapFragmentDirections.actionToScan().
 */
public class MapFragmentDirections private constructor() {
  public companion object {
    public fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

    public fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

    public
        /**
         * documentPath is required and non-null. showBottomBar defaults to false here, as in each
         * function below that takes it, so omitting it builds directions with the flag off.
         */
        fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false): NavDirections
        = MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)

    public
        /**
         * Takes the same arguments as actionToCatchDetails but forwards them to the edit action,
         * so both accept the same document path.
         */
        fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath,
        showBottomBar)

    public
        /**
         * Both ids are nullable and are forwarded unchanged, including null.
         */
        fun actionToPostDetails(
      postId: String?,
      socialId: String?,
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionToPostDetails(postId, socialId, showBottomBar)

    public
        fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPostEdit(showBottomBar)

    public
        fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPostCreate(showBottomBar)

    public
        /**
         * popUpInclusive and showBottomBar are both Booleans and are forwarded in this order.
         * Swapping them in a positional call would still compile, so named arguments guard against
         * mixing them up.
         */
        fun navigateToGroupDetails(
      groupId: String?,
      popUpInclusive: Boolean = false,
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive,
        showBottomBar)

    public
        fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false): NavDirections
        = MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

    public
        /**
         * Both analytics strings have defaults, so callers can omit them. They reach the
         * destination only as arguments.
         */
        fun actionToPurchase(
      analyticsContentType: String = "",
      analyticsContentName: String = "",
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionToPurchase(analyticsContentType,
        analyticsContentName, showBottomBar)

    public
        fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPickLocation(showBottomBar)

    public
        /**
         * showBottomBar comes before notificationId here, unlike most functions in this object, so
         * positional calls must put the Boolean first.
         */
        fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0):
        NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

    public
        /**
         * searchType has no default, so every call must choose a SocialAdapter.Type.
         */
        fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

    public
        /**
         * Each onboarding function requires its own screen-type enum and forwards it together with
         * showBottomBar; only the type argument differs between them.
         */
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

    public
        fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType, showBottomBar)

    public
        fun actionToUserDetails(userId: String, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

    public
        /**
         * Two Boolean defaults sit side by side with showMapNavigationIcon first, so positional
         * calls must keep that order.
         */
        fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false, showBottomBar: Boolean
        = false): NavDirections =
        MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

    public
        fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

    public
        /**
         * Like the units action above, this settings action takes only showBottomBar, so a call
         * with no arguments leaves the bar off.
         */
        fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
  }
}
