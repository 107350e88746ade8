/*
 * Exposes the main navigation graph's global actions under this screen's own directions type, so
 * code here can build a destination without naming the graph class. Each function forwards its
 * arguments unchanged and in the same order to the matching MainNavGraphDirections function, and
 * returns the NavDirections it builds. Nothing is stored or cached, so each call builds a fresh
 * result for a NavController to navigate with.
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
 * The private constructor leaves no way to make an instance, so every entry point is a companion
 * function, called as InfoFragmentDirections.actionToMain() and so on.
 */
class InfoFragmentDirections private constructor() {
    companion object {
        fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

        fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

        /**
         * In every function here that takes showBottomBar, it defaults to false, so a call that
         * omits it always forwards false.
         */
        fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)

        fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToCatchDetailsEdit(documentPath, showBottomBar)

        /**
         * Both ids are nullable and are passed through without a check, so a null reaches
         * MainNavGraphDirections as it is.
         */
        fun actionToPostDetails(postId: String?, socialId: String?, showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToPostDetails(postId, socialId, showBottomBar)

        fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToPostEdit(showBottomBar)

        fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToPostCreate(showBottomBar)

        /**
         * popUpInclusive defaults to false and is forwarded ahead of showBottomBar. Since both are
         * Booleans, named arguments keep a call correct when only one default is skipped.
         */
        fun navigateToGroupDetails(
            groupId: String?,
            popUpInclusive: Boolean = false,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive, showBottomBar)


        fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

        /**
         * The two analytics values default to empty strings and are forwarded as given, with no
         * check or trimming here.
         */
        fun actionToPurchase(
            analyticsContentType: String = "",
            analyticsContentName: String = "",
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToPurchase(
            analyticsContentType,
            analyticsContentName,
            showBottomBar
        )

        fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToPickLocation(showBottomBar)

        /**
         * notificationId defaults to 0 and is passed on unchanged, so
         * actionToNotifications(notificationId = 7) forwards false and 7.
         */
        fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0): NavDirections =
            MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

        /**
         * searchType has no default, so every caller must pick a SocialAdapter.Type.
         */
        fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

        /**
         * Each onboarding action below requires a screen-type enum value, which is forwarded first
         * with showBottomBar after it.
         */
        fun actionToOnboardingPurposes(
            formsType: FormsScreenType,
            showBottomBar: Boolean = false
        ): NavDirections =
            MainNavGraphDirections.actionToOnboardingPurposes(formsType, showBottomBar)

        fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToOnboardingInterests(formsType, showBottomBar)

        fun actionToOnboardingPermission(permissionType: PermissionScreenType, showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToOnboardingPermission(permissionType, showBottomBar)

        fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType, showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)

        fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToOnboardingDoneScreen(infoType, showBottomBar)

        fun actionToUserDetails(userId: String, showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

        /**
         * Both parameters are Booleans, so a positional call such as
         * actionToMapLocationPicker(true) sets showMapNavigationIcon, not showBottomBar.
         */
        fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false, showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

        fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

        fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
            MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
    }

}
