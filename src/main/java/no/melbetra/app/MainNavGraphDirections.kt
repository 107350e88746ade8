/*
 * Builds the NavDirections objects that callers hand to the AndroidX Navigation library, which
 * reads each object's actionId and arguments. Each companion factory wraps its parameters in a
 * private data class. That class pairs a fixed action resource id with an arguments getter, and
 * the getter copies the fields into a new Bundle under fixed string keys. Nothing is shared
 * between calls, and every read of arguments builds a separate Bundle. For enum-like screen types,
 * the getter checks at runtime whether the declared class is Parcelable or Serializable before
 * storing the value, and throws if it is neither.
 */
package no.melbetra.app

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import no.melbetra.app.data.adapters.SocialAdapter.Type
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.data.enums.PermissionScreenType

/**
 * The private constructor stops anyone creating the outer class, so the companion factories are
 * the only way in.
 */
class MainNavGraphDirections private constructor() {
  public companion object {
    /**
     * Neither actionToMain nor actionToScan carries arguments, so each uses
     * ActionOnlyNavDirections, whose arguments are an empty Bundle.
     */
    public fun actionToMain(): NavDirections = ActionOnlyNavDirections(R.id.action_to_main)

    public fun actionToScan(): NavDirections = ActionOnlyNavDirections(R.id.action_to_scan)

    public
        /**
         * documentPath is non-null and has no default, so callers must always supply it. Like
         * every other factory here, showBottomBar defaults to false and is sent explicitly in the
         * Bundle even when left at that default.
         */
        fun actionToCatchDetails(documentPath: String, showBottomBar: Boolean = false):
        NavDirections = ActionToCatchDetails(documentPath, showBottomBar)

    public
        fun actionToCatchDetailsEdit(documentPath: String, showBottomBar: Boolean = false):
        NavDirections = ActionToCatchDetailsEdit(documentPath, showBottomBar)

    public
        /**
         * Both ids are nullable. A null is stored with putString as a null mapping, so the key is
         * still present and the destination reads null rather than a missing key.
         */
        fun actionToPostDetails(
        postId: String?,
        socialId: String?,
        showBottomBar: Boolean = false,
    ): NavDirections = ActionToPostDetails(postId, socialId, showBottomBar)

    /**
     * actionToPostEdit and actionToPostCreate take no data beyond the bottom bar flag. They differ
     * only in the action id they target.
     */
    public fun actionToPostEdit(showBottomBar: Boolean = false): NavDirections =
        ActionToPostEdit(showBottomBar)

    public fun actionToPostCreate(showBottomBar: Boolean = false): NavDirections =
        ActionToPostCreate(showBottomBar)

    public
        /**
         * popUpInclusive reaches the destination only as a Bundle boolean. No NavOptions are built
         * from it here, so any back stack effect depends on how the receiver uses it.
         */
        fun navigateToGroupDetails(
        groupId: String?,
        popUpInclusive: Boolean = false,
        showBottomBar: Boolean = false,
    ): NavDirections = NavigateToGroupDetails(groupId, popUpInclusive, showBottomBar)

    public
        /**
         * socialId may be null and is forwarded unchanged under the "socialId" key.
         */
        fun actionToGroupPostCreate(socialId: String?, showBottomBar: Boolean = false):
        NavDirections = ActionToGroupPostCreate(socialId, showBottomBar)

    public
        /**
         * Both analytics values default to empty strings, not null, so putString never stores null
         * for them unless a caller passes one through a platform type.
         */
        fun actionToPurchase(
        analyticsContentType: String = "",
        analyticsContentName: String = "",
        showBottomBar: Boolean = false,
    ): NavDirections = ActionToPurchase(analyticsContentType, analyticsContentName, showBottomBar)

    public
        /**
         * This forwards only the bottom bar flag, under the action id for picking a location.
         */
        fun actionToPickLocation(showBottomBar: Boolean = false): NavDirections =
        ActionToPickLocation(showBottomBar)

    public
        /**
         * The parameter order puts showBottomBar before notificationId, so a positional call such
         * as actionToNotifications(true, 5) yields showBottomBar = true and notificationId = 5.
         * Leaving both out gives false and 0.
         */
        fun actionToNotifications(showBottomBar: Boolean = false, notificationId: Int = 0):
        NavDirections = ActionToNotifications(showBottomBar, notificationId)

    public
        /**
         * searchType has no default and must be Parcelable or Serializable. Otherwise, reading
         * arguments on the result throws, as the check in ActionToSearch shows.
         */
        fun actionToSearch(searchType: Type, showBottomBar: Boolean = false): NavDirections  =
            ActionToSearch(searchType, showBottomBar)

    public
        /**
         * The purposes and interests factories take the same FormsScreenType argument under the
         * same "formsType" key, and differ only in the action id.
         */
        fun actionToOnboardingPurposes(formsType: FormsScreenType, showBottomBar: Boolean = false):
        NavDirections = ActionToOnboardingPurposes(formsType, showBottomBar)

    public
        fun actionToOnboardingInterests(formsType: FormsScreenType, showBottomBar: Boolean = false):
        NavDirections = ActionToOnboardingInterests(formsType, showBottomBar)

    public
        /**
         * The permission type goes through the same Parcelable/Serializable check when arguments
         * are read, stored under "permissionType".
         */
        fun actionToOnboardingPermission(permissionType: PermissionScreenType, showBottomBar:
        Boolean = false): NavDirections = ActionToOnboardingPermission(permissionType,
            showBottomBar)

    public
        /**
         * The consent type is stored under "consentType", after the same type check.
         */
        fun actionToOnboardingAnalyticsConsent(consentType: ConsentScreenType, showBottomBar:
        Boolean = false): NavDirections = ActionToOnboardingAnalyticsConsent(consentType,
        showBottomBar)

    public
        /**
         * The info type is stored under "infoType", after the same type check.
         */
        fun actionToOnboardingDoneScreen(infoType: InfoScreenType, showBottomBar: Boolean = false):
        NavDirections = ActionToOnboardingDoneScreen(infoType, showBottomBar)

    public
        /**
         * userId is non-null, so the "userId" key always carries a string value.
         */
        fun actionToUserDetails(userId: String, showBottomBar: Boolean = false): NavDirections =
        ActionToUserDetails(userId, showBottomBar)

    public
        /**
         * Both flags default to false. showMapNavigationIcon comes first, so a single positional
         * true sets the icon flag, not the bottom bar.
         */
        fun actionToMapLocationPicker(
        showMapNavigationIcon: Boolean = false,
        showBottomBar: Boolean = false,
    ): NavDirections = ActionToMapLocationPicker(showMapNavigationIcon, showBottomBar)

    public
        /**
         * The units and theme settings factories each send only the bottom bar flag to their own
         * action id.
         */
        fun actionNavigateToUnitsSettings(showBottomBar: Boolean = false): NavDirections =
        ActionNavigateToUnitsSettings(showBottomBar)

    public
        fun actionNavigateToThemeSettings(showBottomBar: Boolean = false): NavDirections =
        ActionNavigateToThemeSettings(showBottomBar)
  }

  /**
   * As a data class, two instances with equal documentPath and showBottomBar compare equal.
   * actionId is declared in the body, so it takes no part in equals.
   */
  private data class ActionToCatchDetails(
    public val documentPath: String,
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    /**
     * This is the action resource id the navigation call resolves, and it is the same for every
     * instance of this class.
     */
    public override val actionId: Int = R.id.action_to_catch_details

    /**
     * The getter runs on every access and returns a new Bundle each time. Changing a returned
     * Bundle therefore never affects this object or later reads.
     */
    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // These key strings are the contract with the destination, which must read exactly
        // "documentPath" and "showBottomBar". Renaming a key silently drops the value on the
        // receiving side.
        result.putString("documentPath", this.documentPath)
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionToCatchDetailsEdit(
    public val documentPath: String,
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    /**
     * This uses the same documentPath and showBottomBar keys as ActionToCatchDetails, but a
     * different action id.
     */
    public override val actionId: Int = R.id.action_to_catch_details_edit

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("documentPath", this.documentPath)
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionToPostDetails(
    public val postId: String?,
    public val socialId: String?,
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_post_details

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // Either id may be null here. putString accepts null and keeps the key.
        result.putString("postId", this.postId)
        result.putString("socialId", this.socialId)
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionToPostEdit(
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_post_edit

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // Only the flag is packed, so the destination gets no post identifier through this Bundle.
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionToPostCreate(
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_post_create

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class NavigateToGroupDetails(
    public val groupId: String?,
    public val popUpInclusive: Boolean = false,
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.navigate_to_group_details

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // groupId may be null and is stored as a null mapping in that case.
        result.putString("groupId", this.groupId)
        // popUpInclusive is written before showBottomBar. Order does not matter to a Bundle, but
        // both keys are always present.
        result.putBoolean("popUpInclusive", this.popUpInclusive)
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionToGroupPostCreate(
    public val socialId: String?,
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_group_post_create

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("socialId", this.socialId)
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionToPurchase(
    public val analyticsContentType: String = "",
    public val analyticsContentName: String = "",
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_purchase

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // These two keys use snake case, unlike the camelCase keys in the rest of this class. The
        // destination must read them exactly as written.
        result.putString("analytics_content_type", this.analyticsContentType)
        result.putString("analytics_content_name", this.analyticsContentName)
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionToPickLocation(
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_pick_location

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionToNotifications(
    public val showBottomBar: Boolean = false,
    public val notificationId: Int = 0,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_notifications

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putBoolean("showBottomBar", this.showBottomBar)
        // The notification id is stored with putInt. With the default, the destination receives 0
        // rather than a missing key.
        result.putInt("notificationId", this.notificationId)
        return result
      }
  }

  private data class ActionToSearch(
    public val searchType: Type,
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_search

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // The test uses the declared class Type, not the runtime class of searchType, so every
        // call takes the same branch. Parcelable is tested first, so a type that implements both
        // interfaces is stored with putParcelable. Java enums implement Serializable, so an enum
        // would take the second branch.
        if (Parcelable::class.java.isAssignableFrom(Type::class.java)) {
          result.putParcelable("searchType", this.searchType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Type::class.java)) {
          result.putSerializable("searchType", this.searchType as Serializable)
        } else {
          // This throws when arguments is read, typically during navigation, not when
          // actionToSearch builds the object.
          throw UnsupportedOperationException(Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionToOnboardingPurposes(
    public val formsType: FormsScreenType,
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_onboarding_purposes

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // This is the same Parcelable-first check, applied to FormsScreenType. The chosen put call
        // decides how the destination must read "formsType" back.
        if (Parcelable::class.java.isAssignableFrom(FormsScreenType::class.java)) {
          result.putParcelable("formsType", this.formsType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FormsScreenType::class.java)) {
          result.putSerializable("formsType", this.formsType as Serializable)
        } else {
          // The failure occurs only when arguments is read, after the directions object already
          // exists.
          throw UnsupportedOperationException(FormsScreenType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionToOnboardingInterests(
    public val formsType: FormsScreenType,
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_onboarding_interests

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // This check is repeated exactly for the interests action. Any change to how formsType is
        // packed must be made in both classes to keep the two destinations consistent.
        if (Parcelable::class.java.isAssignableFrom(FormsScreenType::class.java)) {
          result.putParcelable("formsType", this.formsType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FormsScreenType::class.java)) {
          result.putSerializable("formsType", this.formsType as Serializable)
        } else {
          throw UnsupportedOperationException(FormsScreenType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionToOnboardingPermission(
    public val permissionType: PermissionScreenType,
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_onboarding_permission

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // This is the same branch order as the other screen-type classes, applied to
        // PermissionScreenType under the "permissionType" key.
        if (Parcelable::class.java.isAssignableFrom(PermissionScreenType::class.java)) {
          result.putParcelable("permissionType", this.permissionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PermissionScreenType::class.java)) {
          result.putSerializable("permissionType", this.permissionType as Serializable)
        } else {
          throw UnsupportedOperationException(PermissionScreenType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionToOnboardingAnalyticsConsent(
    public val consentType: ConsentScreenType,
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_onboarding_analytics_consent

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // ConsentScreenType goes through the same check. Its value lands under "consentType".
        if (Parcelable::class.java.isAssignableFrom(ConsentScreenType::class.java)) {
          result.putParcelable("consentType", this.consentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConsentScreenType::class.java)) {
          result.putSerializable("consentType", this.consentType as Serializable)
        } else {
          throw UnsupportedOperationException(ConsentScreenType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionToOnboardingDoneScreen(
    public val infoType: InfoScreenType,
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_onboarding_done_screen

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // InfoScreenType goes through the same check. Its value lands under "infoType".
        if (Parcelable::class.java.isAssignableFrom(InfoScreenType::class.java)) {
          result.putParcelable("infoType", this.infoType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InfoScreenType::class.java)) {
          result.putSerializable("infoType", this.infoType as Serializable)
        } else {
          throw UnsupportedOperationException(InfoScreenType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionToUserDetails(
    public val userId: String,
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_user_details

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // userId is non-null, so the destination always finds a string under "userId".
        result.putString("userId", this.userId)
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionToMapLocationPicker(
    public val showMapNavigationIcon: Boolean = false,
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_map_location_picker

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // Both flags are always written, so the destination never has to fall back on its own
        // default for either key.
        result.putBoolean("showMapNavigationIcon", this.showMapNavigationIcon)
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionNavigateToUnitsSettings(
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_navigate_to_units_settings

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // Only the bottom bar flag is passed to the units settings destination.
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionNavigateToThemeSettings(
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_navigate_to_theme_settings

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // Only the bottom bar flag is passed to the theme settings destination, just as for units
        // settings but under a separate action id.
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }
}
