/*
 * Holds the post details navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle. postId and socialId are required as keys, but their values may be null.
 * showBottomBar is optional and defaults to false. Both readers throw IllegalArgumentException
 * when a required key is missing.
 */
package no.melbetra.app.ui.compose.post.details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PostDetailsFragmentArgs(
  val postId: String?,
  val socialId: String?,
  val showBottomBar: Boolean = false
) : NavArgs {
  /**
   * Every key is written even when its value is null, so a round trip through fromBundle passes
   * the presence checks.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("postId", this.postId)
    result.putString("socialId", this.socialId)
    result.putBoolean("showBottomBar", this.showBottomBar)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("postId", this.postId)
    result.set("socialId", this.socialId)
    result.set("showBottomBar", this.showBottomBar)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PostDetailsFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.classLoader = PostDetailsFragmentArgs::class.java.classLoader
      val __postId : String?
      if (bundle.containsKey("postId")) {
        __postId = bundle.getString("postId")
      } else {
        throw IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue")
      }
      val __socialId : String?
      if (bundle.containsKey("socialId")) {
        __socialId = bundle.getString("socialId")
      } else {
        throw IllegalArgumentException("Required argument \"socialId\" is missing and does not have an android:defaultValue")
      }
      val __showBottomBar : Boolean
      // A missing key falls back to false, matching the constructor default.
      if (bundle.containsKey("showBottomBar")) {
        __showBottomBar = bundle.getBoolean("showBottomBar")
      } else {
        __showBottomBar = false
      }
      return PostDetailsFragmentArgs(__postId, __socialId, __showBottomBar)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PostDetailsFragmentArgs {
      val __postId : String?
      if (savedStateHandle.contains("postId")) {
        __postId = savedStateHandle["postId"]
      } else {
        throw IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue")
      }
      val __socialId : String?
      if (savedStateHandle.contains("socialId")) {
        __socialId = savedStateHandle["socialId"]
      } else {
        throw IllegalArgumentException("Required argument \"socialId\" is missing and does not have an android:defaultValue")
      }
      val __showBottomBar : Boolean?
      if (savedStateHandle.contains("showBottomBar")) {
        __showBottomBar = savedStateHandle["showBottomBar"]
        // A key stored with a null value is rejected here, whereas the Bundle path reads it as
        // false.
        if (__showBottomBar == null) {
          throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
        }
      } else {
        __showBottomBar = false
      }
      return PostDetailsFragmentArgs(__postId, __socialId, __showBottomBar)
    }
  }
}
