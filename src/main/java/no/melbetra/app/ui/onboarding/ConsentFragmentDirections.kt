/*
 * Exposes the navigation actions available from the consent screen as factory methods, each
 * forwarding its arguments unchanged to the method of the same name on MainNavGraphDirections and
 * returning the NavDirections it builds. No state is kept, so the methods can be called in any
 * order. Every Boolean parameter defaults to false, and the purchase analytics strings default to
 * empty.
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
 * The private constructor leaves the companion object as the only entry point, so the methods are
 * called on the class itself, such as ConsentFragmentDirections.actionToScan().
 */
class ConsentFragmentDirections private constructor() {
  companion object {
    /**
     * actionToMain and actionToScan take no arguments and simply return the shared graph's
     * direction.
     */
    public fun actionToMain(): NavDirections = MainNavGraphDirections.actionToMain()

    public fun actionToScan(): NavDirections = MainNavGraphDirections.actionToScan()

    public fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false):
        NavDirections {
      return MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)
    }

    public fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean =
        false): NavDirections {
      return MainNavGraphDirections.actionToCatchDetailsEdit(documentPath, showBottomBar)
    }

    /**
     * postId and socialId are nullable and passed on as given, so a null is forwarded here rather
     * than rejected.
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
     * This method is named navigateTo rather than actionTo, matching its counterpart on
     * MainNavGraphDirections; popUpInclusive is forwarded as the second argument, before
     * showBottomBar.
     */
    public fun navigateToGroupDetails(
      groupId: String?,
      popUpInclusive: Boolean = false,
      showBottomBar: Boolean = false,
    ): NavDirections = MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive,
        showBottomBar)

    public fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false):
        NavDirections = MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)

    /**
     * Both analytics strings default to empty, so a caller that omits them forwards empty values
     * rather than nulls.
     */
    public fun actionToPurchase(
      analyticsContentType: String = "",
      analyticsContentName: String = "",
      showBottomBar: Boolean = false,
    ): NavDirections {
      return MainNavGraphDirections.actionToPurchase(analyticsContentType, analyticsContentName,
          showBottomBar)
    }

    public fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionToPickLocation(showBottomBar)

    /**
     * notificationId defaults to 0 and comes after showBottomBar, so a caller setting only the id
     * must name it or pass showBottomBar first.
     */
    public fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0):
        NavDirections = MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)

    /**
     * searchType has no default and must always be given.
     */
    public fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false):
        NavDirections {
      return MainNavGraphDirections.actionToSearch(searchType, showBottomBar)
    }

    /**
     * Each onboarding action from here on takes a required screen-type enum that is forwarded
     * first, followed by showBottomBar.
     */
    public fun actionToOnboardingPurposes(formsType: FormsScreenType, showBottomBar: Boolean =
        false): NavDirections {
      return MainNavGraphDirections.actionToOnboardingPurposes(formsType, showBottomBar)
    }

    public fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean =
        false): NavDirections {
      return MainNavGraphDirections.actionToOnboardingInterests(formsType, showBottomBar)
    }

    public fun actionToOnboardingPermission(permissionType: PermissionScreenType, showBottomBar:
        Boolean = false): NavDirections {
      return MainNavGraphDirections.actionToOnboardingPermission(permissionType, showBottomBar)
    }

    public fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType, showBottomBar:
        Boolean = false): NavDirections {
      return MainNavGraphDirections.actionToOnboardingAnalyticsConsent(consentType, showBottomBar)
    }

    public fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean =
        false): NavDirections {
      return MainNavGraphDirections.actionToOnboardingDoneScreen(infoType, showBottomBar)
    }

    public fun actionToUserDetails(userId: String, showBottomBar: Boolean = false): NavDirections {
      return MainNavGraphDirections.actionToUserDetails(userId, showBottomBar)
    }

    /**
     * Both parameters are Booleans in a row, so passing them by name avoids swapping
     * showMapNavigationIcon and showBottomBar.
     */
    public fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false, showBottomBar:
        Boolean = false): NavDirections =
        MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

    public fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)

    public fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
        MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
  }
}
