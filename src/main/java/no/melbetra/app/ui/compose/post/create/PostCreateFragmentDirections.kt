/*
 * Exposes the main graph's navigation actions for the post-create screen. Each function passes its
 * arguments unchanged to the matching MainNavGraphDirections function and returns the
 * NavDirections it builds, so destinations, argument keys and behaviour are all decided there. The
 * private constructor leaves the companion object as the only entry point. Every showBottomBar
 * parameter defaults to false, so callers can leave it out.
 */
package no.melbetra.app.ui.compose.post.create

import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

class PostCreateFragmentDirections private constructor() {
  companion object {
    /**
     * The first two actions take no arguments and pass nothing on. The rest pass their parameters
     * on in the order they are declared.
     */
    fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

    fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

    /**
     * documentPath is non-null and has no default, so a caller must supply a path; only
     * showBottomBar can be left out.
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
     * postId and socialId are nullable but have no defaults, so callers must pass them explicitly,
     * even when a value is null.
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
     * popUpInclusive is passed on as a plain argument, and MainNavGraphDirections decides how it
     * affects the back stack.
     */
    fun navigateToGroupDetails(
      groupId: String?,
      popUpInclusive: Boolean = false,
      showBottomBar: Boolean = false
    ): NavDirections =
        MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive, showBottomBar)

    /**
     * Unlike actionToPostCreate, this action also carries a nullable socialId, which has no
     * default.
     */
    fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

    /**
     * Both analytics strings default to empty, so a call with no arguments passes on two empty
     * strings and false.
     */
    fun actionToPurchase(
      analyticsContentType: String = "",
      analyticsContentName: String = "",
      showBottomBar: Boolean = false
    ): NavDirections = MainNavGraphDirections.actionToPurchase(analyticsContentType,
        analyticsContentName, showBottomBar)

    fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPickLocation(showBottomBar)

    /**
     * showBottomBar comes before notificationId, so a caller using positional arguments must pass
     * the Boolean first. notificationId defaults to 0.
     */
    fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0):
        NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

    /**
     * searchType has no default, and neither do the onboarding screen types below, so each call
     * must name the variant it needs.
     */
    fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

    fun actionToOnboardingPurposes(formsType: FormsScreenType, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToOnboardingPurposes(formsType, showBottomBar)

    fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToOnboardingInterests(formsType, showBottomBar)

    fun actionToOnboardingPermission(permissionType: PermissionScreenType, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToOnboardingPermission(permissionType,
        showBottomBar)

    fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType, showBottomBar: Boolean =
        false): NavDirections =
        MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)

    fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType, showBottomBar)

    fun actionToUserDetails(userId: String, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

    /**
     * Both flags default to false, and with named arguments a caller can set either one alone.
     */
    fun actionToMapLocationPicker(
      showMapNavigationIcon: Boolean = false,
      showBottomBar: Boolean = false
    ): NavDirections = MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon,
        showBottomBar)

    /**
     * The two settings actions take the same single argument and differ only in which
     * MainNavGraphDirections function they call.
     */
    fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

    fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
  }
}
