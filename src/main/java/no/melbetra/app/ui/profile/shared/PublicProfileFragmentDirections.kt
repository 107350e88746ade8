/*
 * Lists the navigation actions the public profile screen can start, each returning a NavDirections
 * built by the function of the same name on MainNavGraphDirections. Every method forwards its
 * parameters unchanged and in the same order, so any routing rule or argument check lives in
 * MainNavGraphDirections and not here. The private constructor leaves the companion object as the
 * only way to reach these actions. Every action except actionToMain and actionToScan takes
 * showBottomBar, which defaults to false. A caller passes the returned value to a navigation
 * controller.
 */
package no.melbetra.app.ui.profile.shared

import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

class PublicProfileFragmentDirections private constructor() {
    companion object {
        /**
         * Takes no arguments, so the destination gets nothing from this screen.
         */
        fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

        fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

        /**
         * documentPath is required, while showBottomBar may be left out and falls back to false.
         */
        fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)

        fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath, showBottomBar)

        /**
         * Both ids are nullable and are passed on as given, including null.
         */
        fun actionToPostDetails(
            postId: String?,
            socialId: String?,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToPostDetails(postId, socialId, showBottomBar)

        fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToPostEdit(showBottomBar)

        fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToPostCreate(showBottomBar)

        /**
         * popUpInclusive comes before showBottomBar, so a positional call with a single boolean
         * sets popUpInclusive.
         */
        fun navigateToGroupDetails(
            groupId: String?,
            popUpInclusive: Boolean = false,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive, showBottomBar)

        fun actionToGroupPostCreate(
            socialId: String?,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

        /**
         * Both analytics strings are optional and default to empty strings when the caller leaves
         * them out.
         */
        fun actionToPurchase(
            analyticsContentType: String = "",
            analyticsContentName: String = "",
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToPurchase(
            analyticsContentType, analyticsContentName, showBottomBar
        )

        fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToPickLocation(showBottomBar)

        /**
         * showBottomBar comes first here and notificationId second, which is the reverse of the
         * other actions that take an extra value. A positional call must keep this order.
         */
        fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0):
                NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

        /**
         * searchType has no default, so every call must pick a SocialAdapter.Type.
         */
        fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

        fun actionToOnboardingPurposes(
            formsType: FormsScreenType,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToOnboardingPurposes(formsType, showBottomBar)

        fun actionToOnboardingInterests(
            formsType: FormsScreenType,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToOnboardingInterests(formsType, showBottomBar)

        fun actionToOnboardingPermission(
            permissionType: PermissionScreenType,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToOnboardingPermission(permissionType, showBottomBar)

        fun actionToOnboardingAnalyticsConsent(
            consentType: ConsentScreenType,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToOnboardingAnalyticsConsent(
            consentType,
            showBottomBar
        )

        fun actionToOnboardingDoneScreen(
            infoType: InfoScreenType,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType, showBottomBar)

        fun actionToUserDetails(userId: String, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

        /**
         * Both parameters are booleans, so a positional call binds the first value to
         * showMapNavigationIcon. Named arguments avoid mixing them up.
         */
        fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon,
            showBottomBar)

        fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

        fun actionNavigateToThemeSettings(showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
    }
}
