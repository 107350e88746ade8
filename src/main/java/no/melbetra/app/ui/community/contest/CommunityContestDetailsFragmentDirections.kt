/*
 * Builds the main graph's global navigation actions for use from the contest details screen. Each
 * factory passes its arguments unchanged to the MainNavGraphDirections method of the same name and
 * returns the NavDirections it gets back. The caller then hands that result to a NavController.
 * The private constructor leaves the companion as the only entry point. Nothing here keeps state
 * or checks values. Defaults such as showBottomBar = false apply only when a caller leaves the
 * argument out.
 */
package no.melbetra.app.ui.community.contest

import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

class CommunityContestDetailsFragmentDirections private constructor() {
    companion object {
        fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

        fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

        /**
         * documentPath is required but is not checked for emptiness, so an empty string reaches
         * the destination as it is.
         */
        fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)

        fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath,
                showBottomBar)

        /**
         * postId and socialId may be null, and null is forwarded as it is. The destination decides
         * how to handle a missing id.
         */
        fun actionToPostDetails(
            postId: String?,
            socialId: String?,
            showBottomBar: Boolean = false
        ):
                NavDirections = MainNavGraphDirections.actionToPostDetails(postId, socialId,
                showBottomBar)

        fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToPostEdit(showBottomBar)

        fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToPostCreate(showBottomBar)

        /**
         * popUpInclusive is only carried through here. Its effect on the back stack belongs to the
         * called action, not to this factory.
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
         * Both analytics strings default to empty. An empty value is forwarded as it is and is not
         * replaced.
         */
        fun actionToPurchase(
            analyticsContentType: String = "",
            analyticsContentName: String = "",
            showBottomBar: Boolean = false
        ): NavDirections =
            MainNavGraphDirections.actionToPurchase(analyticsContentType, analyticsContentName,
                showBottomBar)

        fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToPickLocation(showBottomBar)

        /**
         * notificationId defaults to 0. For example, actionToNotifications(true) forwards
         * showBottomBar = true with notificationId = 0.
         */
        fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0):
                NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar,
                notificationId)

        /**
         * searchType has no default, so every caller must choose a SocialAdapter.Type.
         */
        fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

        /**
         * Each of the onboarding factories requires its screen-type enum value and forwards it
         * unchanged. Only showBottomBar is optional.
         */
        fun actionToOnboardingPurposes(formsType: FormsScreenType, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToOnboardingPurposes(formsType,
                showBottomBar)

        fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToOnboardingInterests(formsType,
                showBottomBar)

        fun actionToOnboardingPermission(
            permissionType: PermissionScreenType,
            showBottomBar: Boolean = false
        ):
                NavDirections = MainNavGraphDirections.actionToOnboardingPermission(permissionType,
                showBottomBar)

        fun actionToOnboardingAnalyticsConsent(
            consentType: ConsentScreenType,
            showBottomBar: Boolean = false
        ):
                NavDirections = MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType,
                showBottomBar)

        fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType,
                showBottomBar)

        fun actionToUserDetails(userId: String, showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

        /**
         * The icon flag comes before showBottomBar in the parameter list. A positional call such
         * as actionToMapLocationPicker(true) therefore sets showMapNavigationIcon and leaves
         * showBottomBar false.
         */
        fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false, showBottomBar: Boolean
                = false): NavDirections =
            MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

        /**
         * The units and theme settings actions take only the bottom-bar flag and otherwise work
         * the same way.
         */
        fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

        fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
    }
}
