/*
 * Supplies the navigation targets that the notification screen can open. Every function in the
 * companion forwards its arguments unchanged to the matching function of MainNavGraphDirections
 * and returns the resulting NavDirections. No state is kept, so calls can be made in any order.
 * The defaults let callers omit optional arguments: showBottomBar and the other boolean flags
 * default to false, the purchase analytics strings to empty strings, and notificationId to 0.
 */
package no.melbetra.app.ui.compose.notification

import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

/**
 * The private constructor means no instance can be made, so callers use the companion functions
 * directly, for example NotificationFragmentDirections.actionToMain().
 */
class NotificationFragmentDirections private constructor() {
    companion object {
        /**
         * Targets without arguments need only one line each; these two take no parameters at all.
         */
        fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

        fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

        /**
         * documentPath is required and not nullable, while showBottomBar may be omitted, so
         * actionToCatchDetails("path") passes ("path", false) on to the graph.
         */
        fun actionToCatchDetails(
            documentPath: String,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)

        fun actionToCatchDetailsEdit(
            documentPath: String,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath, showBottomBar)

        /**
         * Both ids are nullable here and are forwarded even when null, so any check for a missing
         * post or social id happens after this call.
         */
        fun actionToPostDetails(
            postId: String?,
            socialId: String?,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToPostDetails(postId, socialId, showBottomBar)

        fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToPostEdit(showBottomBar)

        fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToPostCreate(showBottomBar)

        /**
         * The order of the two flags matters. navigateToGroupDetails(id, true) sets popUpInclusive
         * and leaves showBottomBar false, because positional arguments follow the declared order.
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
         * When both analytics strings are omitted, they are forwarded as empty strings rather than
         * null.
         */
        fun actionToPurchase(
            analyticsContentType: String = "",
            analyticsContentName: String = "",
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToPurchase(analyticsContentType, analyticsContentName, showBottomBar)

        fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToPickLocation(showBottomBar)

        /**
         * A call with no arguments forwards (false, 0), so notificationId 0 is what the target
         * receives when no id is given.
         */
        fun actionToNotifications(
            showBottomBar: Boolean = false,
            notificationId: Int = 0
        ): NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

        /**
         * searchType is required, and it selects which social type the search screen is opened
         * for.
         */
        fun actionToSearch(
            searchType: SocialAdapter.Type,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

        /**
         * The onboarding targets from here down each need an enum value that names the screen
         * variant. Only showBottomBar may be omitted.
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

        fun actionToUserDetails(
            userId: String,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

        /**
         * Both flags default to false, so a call with no arguments shows neither the map
         * navigation icon nor the bottom bar.
         */
        fun actionToMapLocationPicker(
            showMapNavigationIcon: Boolean = false,
            showBottomBar: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

        /**
         * The settings targets take only the bottom bar flag.
         */
        fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

        fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
    }
}
