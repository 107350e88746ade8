/*
 * Lists the navigation actions the manage-users screen may start, each forwarding its arguments
 * unchanged and in the same order to the same-named function on MainNavGraphDirections and
 * returning that NavDirections. No action is specific to this screen, and every function lets
 * showBottomBar default to false.
 */
package no.melbetra.app.ui.community.group.admin

import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class CommunityGroupManageUsersFragmentDirections private constructor() {
    companion object {
        fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

        fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

        /**
         * documentPath is non-null and has no default, so every caller must pass it.
         */
        fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToCatchDetails(documentPath,
                showBottomBar)

        fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath,
                showBottomBar)

        /**
         * postId and socialId accept null but have no default, so callers must still pass them,
         * even as null.
         */
        fun actionToPostDetails(
          postId: String?,
          socialId: String?,
          showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToPostDetails(postId, socialId,
                showBottomBar)

        fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections =
                MainNavGraphDirections.actionToPostEdit(showBottomBar)

        fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections =
                MainNavGraphDirections.actionToPostCreate(showBottomBar)

        /**
         * popUpInclusive and showBottomBar are both Booleans passed by position, so swapping them
         * here would compile and silently change behaviour; popUpInclusive defaults to false.
         */
        fun navigateToGroupDetails(
          groupId: String?,
          popUpInclusive: Boolean = false,
          showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive,
                showBottomBar)

        fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToGroupPostCreate(socialId,
                showBottomBar)

        /**
         * Both analytics strings default to empty strings, so a call with no arguments still
         * yields a complete action.
         */
        fun actionToPurchase(
          analyticsContentType: String = "",
          analyticsContentName: String = "",
          showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToPurchase(analyticsContentType,
                analyticsContentName, showBottomBar)

        fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
                MainNavGraphDirections.actionToPickLocation(showBottomBar)

        /**
         * Unlike most functions here, showBottomBar comes first; notificationId defaults to 0 when
         * no notification is given.
         */
        fun actionToNotifications(
          showBottomBar: Boolean = false,
          notificationId: Int = 0
        ): NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar,
                notificationId)

        /**
         * searchType is required; only showBottomBar has a default.
         */
        fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

        /**
         * Each onboarding action takes a required screen-type enum and forwards it before
         * showBottomBar.
         */
        fun actionToOnboardingPurposes(
          formsType: FormsScreenType,
          showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToOnboardingPurposes(formsType,
                showBottomBar)

        fun actionToOnboardingInterests(
          formsType: FormsScreenType,
          showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToOnboardingInterests(formsType,
                showBottomBar)

        fun actionToOnboardingPermission(
          permissionType: PermissionScreenType,
          showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToOnboardingPermission(permissionType,
                showBottomBar)

        fun actionToOnboardingAnalyticsConsent(
          consentType: ConsentScreenType,
          showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType,
                showBottomBar)

        fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType,
                showBottomBar)

        fun actionToUserDetails(userId: String, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

        /**
         * Two Boolean defaults in a row: showMapNavigationIcon comes first, and calling with one
         * positional value sets only it.
         */
        fun actionToMapLocationPicker(
          showMapNavigationIcon: Boolean = false,
          showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon,
                showBottomBar)

        /**
         * The two settings actions take only showBottomBar.
         */
        fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
                MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

        fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
                MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
    }
}
