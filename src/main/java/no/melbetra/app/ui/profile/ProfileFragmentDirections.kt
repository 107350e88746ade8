/*
 * Builds navigation requests that leave the profile screen, each pairing a destination action id
 * with a Bundle of arguments for the navigation library. Callers reach them only through the
 * companion's factory functions, because the outer constructor and the argument-carrying classes
 * are private, and they get back a plain NavDirections. Actions without arguments reuse
 * ActionOnlyNavDirections. The four private data classes hold their values and build a fresh
 * Bundle each time arguments is read, under fixed string keys that the destination must read back.
 */
package no.melbetra.app.ui.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import no.melbetra.app.R
import no.melbetra.app.data.enums.FormsScreenType

class ProfileFragmentDirections private constructor() {
  public companion object {
    /**
     * showBottomBar defaults to false, so calling this with no argument still stores an explicit
     * false under the key rather than leaving it absent.
     */
    public fun actionFromProfileToCatchesMap(showBottomBar: Boolean = false): NavDirections =
        ActionFromProfileToCatchesMap(showBottomBar)

    public fun actionFromProfileToFishingSpotsMap(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_profile_to_fishing_spots_map)

    public fun actionFromProfileToAccount(showBottomBar: Boolean = false): NavDirections =
        ActionFromProfileToAccount(showBottomBar)

    public fun actionFromProfileToNotifications(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_profile_to_notifications)

    public fun actionFromProfileToCatchDetails(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_profile_to_catch_details)

    public fun actionFromProfileToCreatePost(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_profile_to_create_post)

    public fun actionFromProfileToGroupCreate(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_profile_to_group_create)

    /**
     * groupId has no default, so every caller must pass a value, even if that value is null.
     */
    public fun actionFromProfileToUserDetails(groupId: String?): NavDirections =
        ActionFromProfileToUserDetails(groupId)

    public fun actionFromProfileToScan(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_profile_toScan)

    public fun actionFromProfileToPostCreate(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_profile_to_post_create)

    /**
     * formsType is required, and only showBottomBar falls back to a default.
     */
    public fun actionFromProfileToUpdateInterests(formsType: FormsScreenType, showBottomBar: Boolean =
        false): NavDirections = ActionFromProfileToUpdateInterests(formsType, showBottomBar)
  }

  /**
   * As a data class, two instances with the same showBottomBar compare equal.
   */
  private data class ActionFromProfileToAccount(
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_from_profile_to_account

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // A new Bundle on every read means a caller can change the returned one without affecting
        // later reads.
        val result = Bundle()
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionFromProfileToCatchesMap(
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_from_profile_to_catches_map

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionFromProfileToUpdateInterests(
    public val formsType: FormsScreenType,
    public val showBottomBar: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_from_profile_to_update_interests

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The check tests the declared class, not the runtime value, and tries Parcelable first.
        // An enum is Serializable, so an enum formsType lands in the putSerializable branch.
        if (Parcelable::class.java.isAssignableFrom(FormsScreenType::class.java)) {
          result.putParcelable("formsType", this.formsType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FormsScreenType::class.java)) {
          result.putSerializable("formsType", this.formsType as Serializable)
        }
        else {
          // This is thrown when arguments is read, not when the action is constructed.
          throw UnsupportedOperationException(FormsScreenType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
      }
  }

  private data class ActionFromProfileToUserDetails(
    public val groupId: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_from_profile_toUser_details

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // A null groupId is stored as a null value, so the key is present even when there is no
        // group.
        result.putString("groupId", this.groupId)
        return result
      }
  }
}
