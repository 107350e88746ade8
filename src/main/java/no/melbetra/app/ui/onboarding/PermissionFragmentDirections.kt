/*
 * Exposes the navigation actions that are reachable from the permission onboarding screen as
 * NavDirections factories. Every function forwards its arguments unchanged to the function of the
 * same name in MainNavGraphDirections, so destinations and argument bundles are defined there.
 * This class only adds default values, most often showBottomBar = false. The class is internal and
 * cannot be instantiated, so callers inside the module use the companion functions directly, for
 * example PermissionFragmentDirections.actionToOnboardingPermission(type).
 */
package no.melbetra.app.ui.onboarding

import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

/**
 * The private constructor leaves the companion as the only entry point.
 */
internal class PermissionFragmentDirections private constructor() {
    companion object {
        /**
         * Takes no arguments, so whatever the action carries is decided by MainNavGraphDirections.
         */
        fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

        fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

        public fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)

        public fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath,showBottomBar)

        /**
         * Both ids are nullable and passed through as given, so a null postId or socialId reaches
         * the callee unchanged.
         */
        public fun actionToPostDetails(postId: String?, socialId: String?, showBottomBar: Boolean =
                false): NavDirections = MainNavGraphDirections.actionToPostDetails(postId,
                socialId, showBottomBar)

        public fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections =
                MainNavGraphDirections.actionToPostEdit(showBottomBar)

        public fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections =
                MainNavGraphDirections.actionToPostCreate(showBottomBar)

        /**
         * popUpInclusive is forwarded as an ordinary argument next to showBottomBar, and both
         * default to false when omitted.
         */
        public fun navigateToGroupDetails(
            groupId: String?,
            popUpInclusive: Boolean = false,
            showBottomBar: Boolean = false
        ):
            NavDirections = MainNavGraphDirections.navigateToGroupDetails(
            groupId, popUpInclusive,
            showBottomBar
        )

        public fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToGroupPostCreate(socialId,
                showBottomBar)

        /**
         * Both analytics strings default to empty. showBottomBar is passed by name, so it binds to
         * that parameter whatever its position in the callee.
         */
        public fun actionToPurchase(
            analyticsContentType: String = "",
            analyticsContentName: String = "",
            showBottomBar: Boolean = false
        ):
                NavDirections = MainNavGraphDirections.actionToPurchase(
                                                                    analyticsContentType,
                                                                    analyticsContentName,
            showBottomBar = showBottomBar
        )

        public fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
                MainNavGraphDirections.actionToPickLocation(showBottomBar)

        /**
         * Omitting notificationId forwards 0. showBottomBar comes first here, so positional
         * callers must give it before the id.
         */
        public fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int =
                0): NavDirections =
                MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

        /**
         * searchType is required, and only showBottomBar has a default.
         */
        public fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

        /**
         * formsType is required and passed on as given, and the interests action below has the
         * same shape.
         */
        public fun actionToOnboardingPurposes(formsType: FormsScreenType, showBottomBar: Boolean =
                false): NavDirections = MainNavGraphDirections.actionToOnboardingPurposes(formsType,
                showBottomBar)

        public fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean =
                false): NavDirections = MainNavGraphDirections.actionToOnboardingInterests(formsType,
                showBottomBar)

        /**
         * Because this action is available here, one permission step can lead to another with a
         * different PermissionScreenType.
         */
        public fun actionToOnboardingPermission(permissionType: PermissionScreenType, showBottomBar:
        Boolean = false): NavDirections =
                MainNavGraphDirections.actionToOnboardingPermission(permissionType,
                showBottomBar)

        public fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType, showBottomBar:
        Boolean = false): NavDirections =
                MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType,
                showBottomBar)

        public fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean =
                false): NavDirections =
                MainNavGraphDirections.actionToOnboardingDoneScreen(infoType,
                showBottomBar)

        public fun actionToUserDetails(userId: String, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToUserDetails(userId,showBottomBar)

        /**
         * Both flags default to false and are forwarded in the same order.
         */
        public fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false,
                                             showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon,showBottomBar)

        /**
         * The settings actions carry only showBottomBar.
         */
        public fun  actionNavigateToUnitsSettings(showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

        public fun  actionNavigateToThemeSettings(showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
    }
}
