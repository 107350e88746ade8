/*
 * Supplies the navigation actions reachable from this screen, each returned as a NavDirections for
 * a NavController to execute. None of these functions builds its own NavDirections. Each one
 * forwards its arguments unchanged, in the same order, to the same-named function on
 * MainNavGraphDirections and returns that result. The default values declared here, mostly
 * showBottomBar = false and notificationId = 0, apply to callers of this object only. Changing
 * what a destination receives therefore means changing the shared MainNavGraphDirections function
 * and the matching wrapper here together. Nullable ids such as postId, socialId and groupId are
 * passed through as null, not replaced.
 */
package no.melbetra.app.ui.compose.billing.purchase

import androidx.navigation.NavDirections

import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

/**
 * The private constructor means no instance can be created. All access goes through the companion,
 * so call sites read as PurchaseFragmentDirections.actionToX(...). The type then works purely as a
 * namespace scoped to this screen over the shared actions.
 */
@Suppress("unused")
class PurchaseFragmentDirections private constructor() {
    /**
     * Every member is a single-expression function with no state and no side effects of its own.
     * Calling one in any order, or repeatedly, only builds a new NavDirections value and does not
     * navigate. Navigation happens only when the caller passes the result to a NavController.
     * Arguments with defaults can be omitted, so actionToPurchase() sends "", "" and false.
     */
    companion object {
        /**
         * @param analyticsContentType Default value: ""
         * @param analyticsContentName Default value: ""
         * @param showBottomBar Default value: false
         */
        public fun actionToPurchase(
            analyticsContentType: String = "",
            analyticsContentName: String = "",
            showBottomBar: Boolean = false,
        ): NavDirections = MainNavGraphDirections.actionToPurchase(analyticsContentType,
            analyticsContentName, showBottomBar)

        /**
         * @param showBottomBar Default value:
         * 					false
         */
        public fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToPickLocation(showBottomBar)

        /**
         * @param showBottomBar Default value:
         * 					false
         * @param notificationId Default value:
         * 					0
         */
        public fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0):
            NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar,
            notificationId)

        /**
         * This action takes no arguments at all. Together with actionToMain, it is one of only two
         * actions here without a showBottomBar parameter, so nothing about bottom-bar visibility
         * is passed from this call.
         */
        public fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

        /**
         * @param showBottomBar Default value:
         * 					false
         */
        public fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false):
            NavDirections = MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

        /**
         * @param showBottomBar Default value:
         * 					false
         */
        public fun actionToOnboardingPurposes(formsType: FormsScreenType, showBottomBar: Boolean =
            false): NavDirections = MainNavGraphDirections.actionToOnboardingPurposes(formsType,
            showBottomBar)

        /**
         * @param showBottomBar Default value:
         * 					false
         */
        public fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean =
            false): NavDirections = MainNavGraphDirections.actionToOnboardingInterests(formsType,
            showBottomBar)

        /**
         * @param showBottomBar Default value:
         * 					false
         */
        public fun actionToOnboardingPermission(permissionType: PermissionScreenType,
            showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToOnboardingPermission(permissionType, showBottomBar)

        /**
         * @param showBottomBar Default value:
         * 					false
         */
        public fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType,
            showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)

        /**
         * @param showBottomBar Default value:
         * 					false
         */
        public fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean =
            false): NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType,
            showBottomBar)

        /**
         * @param showBottomBar Default value:
         * 					false
         */
        public fun actionToUserDetails(userId: String, showBottomBar: Boolean = false):
            NavDirections = MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

        /**
         * @param showMapNavigationIcon Default value: false
         * @param showBottomBar Default value: false
         */
        public fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false,
            showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

        /**
         * @param showBottomBar Default value:
         * 					false
         */
        public fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

        /**
         * @param showBottomBar Default value:
         * 					false
         */
        public fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)

        /**
         * @param showBottomBar Default value:
         * 					false
         */
        public fun actionToPostDetails(
            postId: String?,
            socialId: String?,
            showBottomBar: Boolean = false,
        ): NavDirections = MainNavGraphDirections.actionToPostDetails(postId, socialId,
            showBottomBar)

        /**
         * @param showBottomBar Default value:
         * 					false
         */
        public fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToPostCreate(showBottomBar)

        /**
         * @param showBottomBar Default value:
         * 					false
         */
        public fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToPostEdit(showBottomBar)

        /**
         * Like actionToScan, it takes no parameters and forwards a bare call. Any argument the
         * destination needs must therefore come from the shared action's own defaults, not from
         * this screen.
         */
        public fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

        /**
         * @param showBottomBar Default value: false
         */
        public fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false):
            NavDirections = MainNavGraphDirections.actionToCatchDetails(documentPath,
            showBottomBar)

        /**
         * @param showBottomBar Default value: false
         */
        public fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false):
            NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath,
            showBottomBar)

        /**
         * @param showBottomBar Default value: false
         */
        public fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false):
            NavDirections = MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

        /**
         * @param showBottomBar Default value: false
         */
        public fun navigateToGroupDetails(
            groupId: String?,
            popUpInclusive: Boolean = false,
            showBottomBar: Boolean = false,
        ): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive,
            showBottomBar)
    }
}
