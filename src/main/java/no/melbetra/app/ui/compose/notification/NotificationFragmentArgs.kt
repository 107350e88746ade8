/*
 * Holds the two navigation arguments of the notification fragment and converts them to and from a
 * Bundle or a SavedStateHandle. Both forms use the keys "showBottomBar" and "notificationId", and
 * the fragment reads the same id key. When a key is absent, both readers fall back to the
 * constructor defaults of false and 0. Only the SavedStateHandle reader can meet a stored null,
 * and it throws in that case.
 */
package no.melbetra.app.ui.compose.notification

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NotificationFragmentArgs(
  val showBottomBar: Boolean = false,
  val notificationId: Int = 0
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("showBottomBar", this.showBottomBar)
    result.putInt("notificationId", this.notificationId)
    return result
  }

  /**
   * Gives a ViewModel the same arguments under the same keys as the Bundle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("showBottomBar", this.showBottomBar)
    result.set("notificationId", this.notificationId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NotificationFragmentArgs {
      // The loader is set before any value is read, so the bundle unparcels its contents with this
      // class's loader.
      bundle.setClassLoader(NotificationFragmentArgs::class.java.classLoader)
      val __showBottomBar : Boolean
      // The key is checked first, so an absent entry takes the default explicitly. For example, an
      // empty bundle yields (false, 0).
      if (bundle.containsKey("showBottomBar")) {
        __showBottomBar = bundle.getBoolean("showBottomBar")
      } else {
        __showBottomBar = false
      }
      val __notificationId : Int
      if (bundle.containsKey("notificationId")) {
        __notificationId = bundle.getInt("notificationId")
      } else {
        __notificationId = 0
      }
      return NotificationFragmentArgs(__showBottomBar, __notificationId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NotificationFragmentArgs {
      val __showBottomBar : Boolean?
      if (savedStateHandle.contains("showBottomBar")) {
        __showBottomBar = savedStateHandle["showBottomBar"]
        // A key that is present but holds null is rejected rather than replaced by the default.
        if (__showBottomBar == null) {
          throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
        }
      } else {
        __showBottomBar = false
      }
      val __notificationId : Int?
      if (savedStateHandle.contains("notificationId")) {
        // The read is typed by the Int? declaration, so a stored value of another type fails here
        // instead of producing an id.
        __notificationId = savedStateHandle["notificationId"]
        if (__notificationId == null) {
          throw IllegalArgumentException("Argument \"notificationId\" of type integer does not support null values")
        }
      } else {
        __notificationId = 0
      }
      return NotificationFragmentArgs(__showBottomBar, __notificationId)
    }
  }
}
