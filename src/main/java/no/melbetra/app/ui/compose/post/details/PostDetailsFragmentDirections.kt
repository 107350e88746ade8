/*
 * Provides the post details screen's navigation actions. Each action passes its arguments
 * unchanged to the function of the same name in MainNavGraphDirections and returns the
 * NavDirections that function builds. Nothing is stored, and the calls can be made in any order.
 * Default values are filled in here, so any argument left out reaches the shared graph as the
 * default written in that signature.
 */
package no.melbetra.app.ui.compose.post.details

import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

/**
 * The constructor is private, so the class cannot be instantiated. Every action is called through
 * the companion, as in PostDetailsFragmentDirections.actionToMain().
 */
public class PostDetailsFragmentDirections private constructor() {
    public companion object {
        public fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

        public fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

        /**
         * Only documentPath is required. A call with just a path passes (documentPath, false).
         */
        public fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToCatchDetails(documentPath,
            showBottomBar)

        public fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath,
            showBottomBar)

        /**
         * postId and socialId are nullable and are passed on as given. This code does not check
         * that either of them is set.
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

        /**
         * popUpInclusive comes second and showBottomBar third, and both default to false. So
         * navigateToGroupDetails("g") passes ("g", false, false).
         */
        public fun navigateToGroupDetails(
            groupId: String?,
            popUpInclusive: Boolean = false,
            showBottomBar: Boolean = false,
        ): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive,
            showBottomBar)

        public fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToGroupPostCreate(socialId,
            showBottomBar)

        /**
         * Every parameter has a default, so actionToPurchase() passes two empty strings and false.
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
         * Here showBottomBar comes before notificationId, unlike most actions in this list. A call
         * with no arguments passes (false, 0).
         */
        public fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0):
                NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar,
            notificationId)

        /**
         * searchType is required and has no default. Only showBottomBar can be left out.
         */
        public fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false): NavDirections =
                MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

        public fun actionToOnboardingPurposes(formsType: FormsScreenType, showBottomBar: Boolean =
                false): NavDirections = MainNavGraphDirections.actionToOnboardingPurposes(formsType,
            showBottomBar)

        public fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean =
                false): NavDirections = MainNavGraphDirections.actionToOnboardingInterests(formsType,
            showBottomBar)

        public fun actionToOnboardingPermission(permissionType: PermissionScreenType, showBottomBar: Boolean
                = false): NavDirections = MainNavGraphDirections.actionToOnboardingPermission(permissionType,
            showBottomBar)

        public fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType, showBottomBar:
                Boolean = false): NavDirections =
                MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)

        public fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean =
                false): NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType,
            showBottomBar)

        public fun actionToUserDetails(userId: String, showBottomBar: Boolean = false):
                NavDirections = MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

        /**
         * Both parameters are booleans, so actionToMapLocationPicker(true) sets
         * showMapNavigationIcon, not showBottomBar. Named arguments keep the two apart.
         */
        public fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false,
                showBottomBar: Boolean = false): NavDirections =
                MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon,
            showBottomBar)

        /**
         * The two settings actions take only showBottomBar and pass it on unchanged.
         */
        public fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
                MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

        public fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
                MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
    }
}
