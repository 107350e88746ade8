/*
 * Builds navigation actions for the pick-location screen by forwarding each call to the same-named
 * function on MainNavGraphDirections, which produces the NavDirections object returned here.
 * Callers reach these through the companion, for example
 * PickLocationFragmentDirections.actionToScan(), and hand the result to a navigation controller.
 * No state is kept between calls, so the methods may be called in any order and any number of
 * times. Argument values pass through unchanged; this class only supplies defaults for omitted
 * ones.
 */
package no.melbetra.app.ui.compose.post.pickLocation

import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

/**
 * The private constructor stops instances from being created, so the companion functions are the
 * only way to use this class.
 */
class PickLocationFragmentDirections private constructor() {
    /**
     * Every function except actionToMain and actionToScan takes showBottomBar, which defaults to
     * false when the caller leaves it out.
     */
    companion object {
        fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

        fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

        /**
         * A call with only the path, such as actionToCatchDetails("a/b"), forwards as
         * actionToCatchDetails("a/b", false).
         */
        fun actionToCatchDetails(documentPath: String,
                showBottomBar: Boolean = false): NavDirections =
         MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)

        fun actionToCatchDetailsEdit(documentPath: String,
                showBottomBar: Boolean = false): NavDirections =
         MainNavGraphDirections.actionToCatchDetailsEdit(documentPath, showBottomBar)

        /**
         * postId and socialId are nullable and are forwarded as given, including null; no check is
         * made here that either one is set.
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
         * popUpInclusive and showBottomBar both default to false, and groupId may be null; all
         * three are forwarded in the same order.
         */
        fun navigateToGroupDetails(
            groupId: String?,
            popUpInclusive: Boolean = false,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive, showBottomBar)

        fun actionToGroupPostCreate(socialId: String?,
                showBottomBar: Boolean = false): NavDirections =
         MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

        /**
         * When omitted, both analytics strings default to empty, so a call with no arguments
         * forwards ("", "", false).
         */
        fun actionToPurchase(
            analyticsContentType: String = "",
            analyticsContentName: String = "",
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToPurchase(analyticsContentType, analyticsContentName, showBottomBar)

        fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
         MainNavGraphDirections.actionToPickLocation(showBottomBar)

        /**
         * notificationId defaults to 0 and is passed after showBottomBar, matching the parameter
         * order of the target function.
         */
        fun actionToNotifications(
            showBottomBar: Boolean = false,
            notificationId: Int = 0
        ): NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

        /**
         * searchType has no default, so every caller must choose a SocialAdapter.Type.
         */
        fun actionToSearch(
            searchType: SocialAdapter.Type,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

        /**
         * The onboarding actions below each need a screen-type enum with no default; only
         * showBottomBar may be omitted.
         */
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
        ): NavDirections = MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)

        fun actionToOnboardingDoneScreen(
            infoType: InfoScreenType,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType, showBottomBar)

        fun actionToUserDetails(userId: String,
                showBottomBar: Boolean = false): NavDirections =
         MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

        /**
         * With no arguments, both flags forward as false: actionToMapLocationPicker(false, false).
         */
        fun actionToMapLocationPicker(
            showMapNavigationIcon: Boolean = false,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

        fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
         MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

        fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
         MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
    }
}
