/*
 * Gives the units settings screen its navigation actions as companion functions, since the private
 * constructor rules out instances. Each function passes its arguments unchanged and in the same
 * order to the same-named action on MainNavGraphDirections and returns that NavDirections. The
 * defaults declared here (showBottomBar false, empty analytics strings, notificationId 0) are what
 * the destination receives when a caller leaves those arguments out.
 */
package no.melbetra.app.ui.settings

import androidx.navigation.NavDirections
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

class UnitsSettingsFragmentDirections private constructor() {
  companion object {
    public fun actionToMain(): NavDirections {
      return MainNavGraphDirections.actionToMain()
    }

    public fun actionToScan(): NavDirections {
      return MainNavGraphDirections.actionToScan()
    }

    /**
     * documentPath is required and non-null, while showBottomBar may be omitted and then goes
     * through as false.
     */
    public fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false):
        NavDirections {
      return MainNavGraphDirections.actionToCatchDetails(documentPath, showBottomBar)
    }

    public fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false):
        NavDirections {
      return MainNavGraphDirections.actionToCatchDetailsEdit(documentPath, showBottomBar)
    }

    /**
     * postId and socialId are nullable, so a caller may pass null for either, and that null goes
     * on to MainNavGraphDirections unchanged.
     */
    public fun actionToPostDetails(
      postId: String?,
      socialId: String?,
      showBottomBar: Boolean = false
    ): NavDirections {
      return MainNavGraphDirections.actionToPostDetails(postId, socialId, showBottomBar)
    }

    public fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections {
      return MainNavGraphDirections.actionToPostEdit(showBottomBar)
    }

    public fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections {
      return MainNavGraphDirections.actionToPostCreate(showBottomBar)
    }

    /**
     * groupId, popUpInclusive and showBottomBar keep their order when forwarded, so a call such as
     * navigateToGroupDetails("g1", true) passes ("g1", true, false).
     */
    public fun navigateToGroupDetails(
      groupId: String?,
      popUpInclusive: Boolean = false,
      showBottomBar: Boolean = false
    ): NavDirections {
      return MainNavGraphDirections.navigateToGroupDetails(groupId, popUpInclusive, showBottomBar)
    }

    public fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false):
        NavDirections {
      return MainNavGraphDirections.actionToGroupPostCreate(socialId, showBottomBar)
    }

    /**
     * Leaving out both analytics arguments forwards two empty strings rather than null.
     */
    public fun actionToPurchase(
      analyticsContentType: String = "",
      analyticsContentName: String = "",
      showBottomBar: Boolean = false
    ): NavDirections {
      return MainNavGraphDirections.actionToPurchase(analyticsContentType, analyticsContentName,
          showBottomBar)
    }

    public fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections {
      return MainNavGraphDirections.actionToPickLocation(showBottomBar)
    }

    /**
     * showBottomBar comes first here, so a positional call actionToNotifications(true, 7) forwards
     * showBottomBar true and notificationId 7; omitting both forwards (false, 0).
     */
    public fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0):
        NavDirections {
      return MainNavGraphDirections.actionToNotifications(showBottomBar, notificationId)
    }

    /**
     * The search type is a required SocialAdapter.Type value with no default.
     */
    public fun actionToSearch(searchType: SocialAdapter.Type, showBottomBar: Boolean = false): NavDirections {
      return MainNavGraphDirections.actionToSearch(searchType, showBottomBar)
    }

    /**
     * Both this action and actionToOnboardingInterests take a FormsScreenType, each forwarded to
     * its own destination.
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
     * Both flags are Booleans, so positional calls depend on order:
     * actionToMapLocationPicker(true) sets showMapNavigationIcon and leaves showBottomBar false.
     */
    public fun actionToMapLocationPicker(showMapNavigationIcon: Boolean = false, showBottomBar:
        Boolean = false): NavDirections {
      return MainNavGraphDirections.actionToMapLocationPicker(showMapNavigationIcon,
          showBottomBar)
    }

    /**
     * This action opens the units settings screen itself, and the showBottomBar it sends is the
     * value that UnitsSettingsFragmentArgs reads back.
     */
    public fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections {
      return MainNavGraphDirections.actionNavigateToUnitsSettings(showBottomBar)
    }

    public fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections {
      return MainNavGraphDirections.actionNavigateToThemeSettings(showBottomBar)
    }
  }
}
