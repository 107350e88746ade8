/*
 * Provides navigation actions for the catch details edit screen, each of which forwards its
 * arguments unchanged and in the same order to the matching method of MainNavGraphDirections and
 * returns the NavDirections built there. The class holds no state, and no call depends on any
 * other. Each method here takes the flag showBottomBar, which defaults to false whenever the
 * caller leaves it out.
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
 * The private constructor prevents instances, so callers reach the actions only through the
 * companion object.
 */
public class CatchDetailsEditFragmentDirections private constructor() {
  public companion object {
    /**
     * Takes no arguments and adds nothing to what MainNavGraphDirections builds.
     */
    public fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

    public fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

    @JvmOverloads
    public fun actionToCatchDetails(
      documentPath: String,
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)

    @JvmOverloads
    public fun actionToCatchDetailsEdit(
      documentPath: String,
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionToCatchDetailsEdit(documentPath, showBottomBar)

    /**
     * Both ids accept null and are passed on as given, because no check is made here.
     */
    @JvmOverloads
    public fun actionToPostDetails(
      postId: String?,
      socialId: String?,
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionToPostDetails(postId, socialId, showBottomBar)

    @JvmOverloads
    public fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPostEdit(showBottomBar)

    @JvmOverloads
    public fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPostCreate(showBottomBar)

    /**
     * Both flags default to false, so navigateToGroupDetails("g") forwards ("g", false, false);
     * the argument order groupId, popUpInclusive, showBottomBar must match the delegate's order.
     */
    @JvmOverloads
    public fun navigateToGroupDetails(
      groupId: String?,
      popUpInclusive: Boolean = false,
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive,
        showBottomBar)

    @JvmOverloads
    public fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

    @JvmOverloads
    public fun actionToPurchase(
      analyticsContentType: String = "",
      analyticsContentName: String = "",
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionToPurchase(analyticsContentType,
        analyticsContentName, showBottomBar)

    @JvmOverloads
    public fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPickLocation(showBottomBar)

    /**
     * showBottomBar comes before notificationId, so a positional call actionToNotifications(true)
     * sets only the flag and leaves notificationId at 0.
     */
    @JvmOverloads
    public fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0):
        NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

    /**
     * searchType has no default, so every caller must supply it.
     */
    @JvmOverloads
    public fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToSearch(searchType, showBottomBar)

    /**
     * Each onboarding action takes a required screen-type value followed by the optional flag.
     */
    @JvmOverloads
    public fun actionToOnboardingPurposes(formsType: FormsScreenType, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToOnboardingPurposes(formsType,
        showBottomBar)

    @JvmOverloads
    public fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToOnboardingInterests(formsType,
        showBottomBar)

    @JvmOverloads
    public fun actionToOnboardingPermission(permissionType: PermissionScreenType, showBottomBar:
        Boolean = false): NavDirections =
        MainNavGraphDirections.actionToOnboardingPermission(permissionType, showBottomBar)

    @JvmOverloads
    public fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType, showBottomBar:
        Boolean = false): NavDirections =
        MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)

    @JvmOverloads
    public fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean =
        false): NavDirections = MainNavGraphDirections.actionToOnboardingDoneScreen(infoType,
        showBottomBar)

    /**
     * userId is non-null and required.
     */
    @JvmOverloads
    public fun actionToUserDetails(userId: String, showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)

    /**
     * Both parameters are Boolean, so swapping them in a positional call still compiles; named
     * arguments avoid that mistake.
     */
    @JvmOverloads
    public fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false, showBottomBar:
        Boolean = false): NavDirections =
        MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

    @JvmOverloads
    public fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

    /**
     * This action is built the same way as the units settings action.
     */
    @JvmOverloads
    public fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
  }
}
