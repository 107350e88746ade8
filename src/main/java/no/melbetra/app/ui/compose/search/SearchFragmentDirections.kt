/*
 * Gives the search screen its navigation actions by forwarding each call to the function of the
 * same name on MainNavGraphDirections. Every function passes its arguments through unchanged and
 * in the same order, and returns what that call produces, so destinations and argument handling
 * live in the graph-level directions. The only logic here is the default values: every function
 * with a showBottomBar parameter defaults it to false, and other optional arguments are filled in
 * at this layer before the call.
 */
package no.melbetra.app.ui.compose.search

import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

/**
 * The private constructor blocks instances, so callers use the companion functions directly, as in
 * SearchFragmentDirections.actionToUserDetails(id).
 */
class SearchFragmentDirections private constructor() {
    companion object {
        /**
         * Takes no arguments, and its return type is whatever MainNavGraphDirections.actionToMain
         * returns rather than a declared NavDirections.
         */
        fun actionToMain() = MainNavGraphDirections.actionToMain()

        fun actionToScan() = MainNavGraphDirections.actionToScan()

        fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)

        fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath, showBottomBar)

        /**
         * Both ids are nullable and are forwarded as given, so a null reaches the graph-level
         * function unchanged.
         */
        fun actionToPostDetails(postId: String?, socialId: String?, showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToPostDetails(postId, socialId, showBottomBar)

        fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToPostEdit(showBottomBar)

        fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToPostCreate(showBottomBar)

        /**
         * popUpInclusive and showBottomBar are both Boolean, so swapping them in a positional call
         * still compiles. Named arguments avoid that: navigateToGroupDetails(id, showBottomBar =
         * true) keeps popUpInclusive false.
         */
        fun navigateToGroupDetails(groupId: String?, popUpInclusive: Boolean = false, showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive, showBottomBar)

        fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

        /**
         * Because these defaults are always passed explicitly, any defaults the graph-level
         * function may declare never apply through this path.
         */
        fun actionToPurchase(analyticsContentType: String = "", analyticsContentName: String = "", showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToPurchase(analyticsContentType, analyticsContentName, showBottomBar)

        fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToPickLocation(showBottomBar)

        /**
         * showBottomBar comes before notificationId here, so a positional call must give the
         * Boolean first.
         */
        fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0): NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

        fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

        fun actionToOnboardingPurposes(formsType: FormsScreenType, showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToOnboardingPurposes(formsType, showBottomBar)

        fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToOnboardingInterests(formsType, showBottomBar)

        fun actionToOnboardingPermission(permissionType: PermissionScreenType, showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToOnboardingPermission(permissionType, showBottomBar)

        fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType, showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)

        fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType, showBottomBar)

        fun actionToUserDetails(userId: String, showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

        /**
         * Two Boolean parameters again: actionToMapLocationPicker(true) sets showMapNavigationIcon
         * and leaves showBottomBar false.
         */
        fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false, showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

        fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

        fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections = MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
    }
}
