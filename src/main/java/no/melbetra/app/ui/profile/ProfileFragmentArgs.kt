/*
 * Carries the profile screen's navigation argument, a nullable group id, and converts it to and
 * from a Bundle or a SavedStateHandle. Either source must contain the key, though its value may be
 * null. A missing key raises IllegalArgumentException.
 */
package no.melbetra.app.ui.profile

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ProfileFragmentArgs(
  val groupId: String?,
) : NavArgs {
  /**
   * The key is written even when the id is null, so fromBundle accepts this result.
   */
  fun toBundle(): Bundle = Bundle().apply {
    putString("groupId", this@ProfileFragmentArgs.groupId)
  }

  fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
    this["groupId"] = groupId
  }

  companion object {
    /**
     * @throws IllegalArgumentException
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfileFragmentArgs {
      // The bundle's class loader is set before any read so that its contents unparcel with this
      // app's classes.
      bundle.classLoader = ProfileFragmentArgs::class.java.classLoader
      // For example, a bundle holding groupId mapped to null yields args with a null id, while an
      // empty bundle throws.
      val __groupId : String?
      if (bundle.containsKey("groupId")) {
        __groupId = bundle.getString("groupId")
      } else {
        throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
      }
      return ProfileFragmentArgs(__groupId)
    }

    /**
     * @throws IllegalArgumentException
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProfileFragmentArgs {
      val __groupId : String?
      if (savedStateHandle.contains("groupId")) {
        __groupId = savedStateHandle["groupId"]
      } else {
        throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
      }
      return ProfileFragmentArgs(__groupId)
    }
  }
}
