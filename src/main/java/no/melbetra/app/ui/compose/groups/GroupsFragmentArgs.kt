/*
 * Carries the two arguments of the groups destination and converts them to and from a Bundle or a
 * SavedStateHandle, under the keys groupId and popUpInclusive. Both writers always store both
 * keys. Both readers require the groupId key to be present, even when its value is null, and fall
 * back to false when popUpInclusive is absent.
 */
package no.melbetra.app.ui.compose.groups

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class GroupsFragmentArgs(
  public val groupId: String?,
  public val popUpInclusive: Boolean = false,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("groupId", this.groupId)
    result.putBoolean("popUpInclusive", this.popUpInclusive)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("groupId", this.groupId)
    result.set("popUpInclusive", this.popUpInclusive)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GroupsFragmentArgs {
      bundle.setClassLoader(GroupsFragmentArgs::class.java.classLoader)
      // Only the key's presence is checked, not its value: a bundle holding groupId as null yields
      // a null id, while a bundle without the key throws.
      val __groupId : String?
      if (bundle.containsKey("groupId")) {
        __groupId = bundle.getString("groupId")
      } else {
        throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
      }
      val __popUpInclusive : Boolean
      // A missing popUpInclusive defaults to false, matching the constructor default.
      if (bundle.containsKey("popUpInclusive")) {
        __popUpInclusive = bundle.getBoolean("popUpInclusive")
      } else {
        __popUpInclusive = false
      }
      return GroupsFragmentArgs(__groupId, __popUpInclusive)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GroupsFragmentArgs {
      val __groupId : String?
      if (savedStateHandle.contains("groupId")) {
        __groupId = savedStateHandle["groupId"]
      } else {
        throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
      }
      // This is nullable because the handle can hold a null value; unlike groupId, a stored null
      // here is rejected.
      val __popUpInclusive : Boolean?
      if (savedStateHandle.contains("popUpInclusive")) {
        __popUpInclusive = savedStateHandle["popUpInclusive"]
        if (__popUpInclusive == null) {
          throw IllegalArgumentException("Argument \"popUpInclusive\" of type boolean does not support null values")
        }
      } else {
        __popUpInclusive = false
      }
      return GroupsFragmentArgs(__groupId, __popUpInclusive)
    }
  }
}
