/*
 * Converts the post-create screen's navigation arguments between a typed value, a Bundle and a
 * SavedStateHandle. The to-methods write both fields under the keys "socialId" and
 * "showBottomBar", and the from-methods read the same keys back, so the key strings must stay
 * identical in all four methods. The "socialId" key must be present, though its value may be null.
 * A missing "showBottomBar" becomes false.
 */
package no.melbetra.app.ui.compose.post.create

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PostCreateFragmentArgs(
  val socialId: String?,
  val showBottomBar: Boolean = false
) : NavArgs {
  /**
   * Writes both keys even when socialId is null, so fromBundle later finds the key and returns
   * null instead of throwing.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("socialId", this.socialId)
    result.putBoolean("showBottomBar", this.showBottomBar)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("socialId", this.socialId)
    result.set("showBottomBar", this.showBottomBar)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PostCreateFragmentArgs {
      // Set before any read, so values in the bundle are resolved with this class's class loader.
      bundle.setClassLoader(PostCreateFragmentArgs::class.java.classLoader)
      val __socialId : String?
      if (bundle.containsKey("socialId")) {
        __socialId = bundle.getString("socialId")
      } else {
        throw IllegalArgumentException("Required argument \"socialId\" is missing and does not have an android:defaultValue")
      }
      val __showBottomBar : Boolean
      // An absent key gives false, which matches the constructor default.
      if (bundle.containsKey("showBottomBar")) {
        __showBottomBar = bundle.getBoolean("showBottomBar")
      } else {
        __showBottomBar = false
      }
      return PostCreateFragmentArgs(__socialId, __showBottomBar)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PostCreateFragmentArgs {
      val __socialId : String?
      if (savedStateHandle.contains("socialId")) {
        __socialId = savedStateHandle["socialId"]
      } else {
        throw IllegalArgumentException("Required argument \"socialId\" is missing and does not have an android:defaultValue")
      }
      val __showBottomBar : Boolean?
      if (savedStateHandle.contains("showBottomBar")) {
        __showBottomBar = savedStateHandle["showBottomBar"]
        // A key stored with a null value is rejected here, whereas a null socialId is accepted
        // because that field is nullable.
        if (__showBottomBar == null) {
          throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
        }
      } else {
        __showBottomBar = false
      }
      return PostCreateFragmentArgs(__socialId, __showBottomBar)
    }
  }
}
