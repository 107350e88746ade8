/*
 * Supplies NavDirections for the navigations this screen can start, as factory functions on a
 * companion object. Two actions are built directly from action ids of this screen and carry no
 * arguments. All other factories pass their parameters unchanged, in the same order, to the
 * matching MainNavGraphDirections function, so they behave the same here as from any screen using
 * that graph.
 */
package no.melbetra.app.ui.compose.community

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

/**
 * The private constructor means no instance can be made, so the companion functions are the only
 * way to use this type.
 */
class CommunityFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections holds just the action id with an empty argument bundle, so the
     * target gets no arguments from this call.
     */
    fun actionFromCommunityToCreatePost(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_community_toCreate_post)

    fun actionFromCommunityToScan(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_community_toScan)

    /**
     * From here on every factory defers to the main graph's directions, so changing a global
     * action there changes it here as well.
     */
    fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

    fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

    /**
     * Every showBottomBar parameter in this class defaults to false. documentPath is non-null,
     * unlike several of the ids that follow.
     */
    fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)

    fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath,
        showBottomBar)

    /**
     * Both ids are nullable and passed through as given, null included; no check happens here.
     */
    fun actionToPostDetails(
      postId: String?,
      socialId: String?,
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionToPostDetails(postId, socialId,
        showBottomBar)

    fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPostEdit(showBottomBar)

    fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPostCreate(showBottomBar)

    fun navigateToGroupDetails(
      groupId: String?,
      popUpInclusive: Boolean = false,
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId,
        popUpInclusive, showBottomBar)

    fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

    /**
     * Both analytics strings default to empty strings and are forwarded with showBottomBar.
     */
    fun actionToPurchase(
      analyticsContentType: String = "",
      analyticsContentName: String = "",
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionToPurchase(analyticsContentType,
        analyticsContentName, showBottomBar)

    fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPickLocation(showBottomBar)

    /**
     * notificationId defaults to 0 and is forwarded as-is.
     */
    fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0):
        NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

    /**
     * searchType has no default, so every caller must supply a SocialAdapter.Type value.
     */
    fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

    fun actionToOnboardingPurposes(formsType: FormsScreenType, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToOnboardingPurposes(formsType, showBottomBar)

    fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToOnboardingInterests(formsType, showBottomBar)

    fun actionToOnboardingPermission(permissionType: PermissionScreenType, showBottomBar: Boolean =
        false): NavDirections =
        MainNavGraphDirections.actionToOnboardingPermission(permissionType, showBottomBar)

    fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType, showBottomBar: Boolean =
        false): NavDirections =
        MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)

    fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType, showBottomBar)

    /**
     * userId is non-null here, while CommunityFragmentArgs holds a nullable userId, so a null
     * taken from those arguments has to be handled before this is called.
     */
    fun actionToUserDetails(userId: String, showBottomBar: Boolean = false): NavDirections
        = MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

    fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false, showBottomBar: Boolean =
        false): NavDirections =
        MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

    fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

    fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
  }
}
