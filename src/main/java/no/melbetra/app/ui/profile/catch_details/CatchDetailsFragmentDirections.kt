/*
 * Forwards every navigation action available from the catch details screen to the matching
 * function of the app-wide MainNavGraphDirections. Each companion function passes its arguments
 * through unchanged and in the same order, so the NavDirections it returns is exactly what the
 * graph-level call builds. This lets code on this screen navigate through this class without
 * referencing the graph directions object directly.
 */
package no.melbetra.app.ui.profile.catch_details

import androidx.navigation.NavDirections

import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

/**
 * The private constructor blocks instantiation, so callers only ever use the companion functions.
 */
class CatchDetailsFragmentDirections private constructor() {
    companion object {
        /**
         * Only this function and actionToScan declare NavDirections explicitly; the others infer
         * their return type from the forwarded call.
         */
        fun actionToMain(): NavDirections = no.melbetra.app.MainNavGraphDirections.actionToMain()

        fun actionToScan(): NavDirections = no.melbetra.app.MainNavGraphDirections.actionToScan()

        /**
         * When the caller omits showBottomBar, the false default declared here is used, whatever
         * default the graph-level function has.
         */
        fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false) = no.melbetra.app.MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)

        fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false) = no.melbetra.app.MainNavGraphDirections.actionToCatchDetailsEdit(documentPath, showBottomBar)

        fun actionToPostDetails(postId: String?, socialId: String?, showBottomBar: Boolean = false) = no.melbetra.app.MainNavGraphDirections.actionToPostDetails(postId, socialId, showBottomBar)

        fun actionToPostEdit(showBottomBar: Boolean = false) = no.melbetra.app.MainNavGraphDirections.actionToPostEdit(showBottomBar)

        fun actionToPostCreate(showBottomBar: Boolean = false) = no.melbetra.app.MainNavGraphDirections.actionToPostCreate(showBottomBar)

        /**
         * popUpInclusive and showBottomBar are both Boolean, so a positional swap would still
         * compile; named arguments avoid this.
         */
        fun navigateToGroupDetails(groupId: String?, popUpInclusive: Boolean = false, showBottomBar: Boolean = false) = no.melbetra.app.MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive, showBottomBar)

        fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false) = no.melbetra.app.MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

        /**
         * The analytics type and name are forwarded as given, and omitted ones take the defaults
         * declared here.
         */
        fun actionToPurchase(analyticsContentType: String = "", analyticsContentName: String = "", showBottomBar: Boolean = false) = no.melbetra.app.MainNavGraphDirections.actionToPurchase(analyticsContentType, analyticsContentName, showBottomBar)

        fun actionToPickLocation(showBottomBar: Boolean = false) = no.melbetra.app.MainNavGraphDirections.actionToPickLocation(showBottomBar)

        /**
         * Unlike most functions here, showBottomBar comes before notificationId, which matches the
         * order of the forwarded call.
         */
        fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0) = no.melbetra.app.MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

        /**
         * The search screen receives the SocialAdapter.Type selected by the caller, and it is
         * passed on unchanged.
         */
        fun actionToSearch(
            searchType: SocialAdapter.Type,
            showBottomBar: Boolean = false
        ) = no.melbetra.app.MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

        /**
         * The onboarding functions below each take the screen-type enum that their destination
         * expects, together with the usual bottom-bar flag.
         */
        fun actionToOnboardingPurposes(
            formsType: FormsScreenType,
            showBottomBar: Boolean = false
        ) = no.melbetra.app.MainNavGraphDirections.actionToOnboardingPurposes(formsType, showBottomBar)

        fun actionToOnboardingInterests(
            formsType: FormsScreenType,
            showBottomBar: Boolean = false
        ) = no.melbetra.app.MainNavGraphDirections.actionToOnboardingInterests(formsType, showBottomBar)

        fun actionToOnboardingPermission(
            permissionType: PermissionScreenType,
            showBottomBar: Boolean = false
        ) = no.melbetra.app.MainNavGraphDirections.actionToOnboardingPermission(permissionType, showBottomBar)

        fun actionToOnboardingAnalyticsConsent(
            consentType: ConsentScreenType,
            showBottomBar: Boolean = false
        ) = no.melbetra.app.MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)

        fun actionToOnboardingDoneScreen(
            infoType: InfoScreenType,
            showBottomBar: Boolean = false
        ) = no.melbetra.app.MainNavGraphDirections.actionToOnboardingDoneScreen(infoType, showBottomBar)

        fun actionToUserDetails(userId: String, showBottomBar: Boolean = false) = no.melbetra.app.MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

        /**
         * Both parameters are Boolean and default to false, so the argument order at call sites
         * must match this signature.
         */
        fun actionToMapLocationPicker(
            showMapNavigationIcon: Boolean = false,
            showBottomBar: Boolean = false
        ) = no.melbetra.app.MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

        /**
         * The settings destinations take only the bottom-bar flag.
         */
        fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false) = no.melbetra.app.MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

        fun actionNavigateToThemeSettings(showBottomBar: Boolean = false) = no.melbetra.app.MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
    }
}
