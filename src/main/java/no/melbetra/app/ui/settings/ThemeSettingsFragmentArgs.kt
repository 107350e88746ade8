/*
 * Holds the single showBottomBar navigation argument for the theme settings screen and converts it
 * to and from a Bundle or a SavedStateHandle, both under the key "showBottomBar". In every
 * direction an absent key becomes false.
 */
package no.melbetra.app.ui.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ThemeSettingsFragmentArgs(
  val showBottomBar: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("showBottomBar", this.showBottomBar)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("showBottomBar", this.showBottomBar)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ThemeSettingsFragmentArgs {
      bundle.setClassLoader(ThemeSettingsFragmentArgs::class.java.classLoader)
      val __showBottomBar : Boolean
      // A missing key gives the same false as the constructor default, so fromBundle(Bundle())
      // returns showBottomBar = false.
      if (bundle.containsKey("showBottomBar")) {
        __showBottomBar = bundle.getBoolean("showBottomBar")
      } else {
        __showBottomBar = false
      }
      return ThemeSettingsFragmentArgs(__showBottomBar)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ThemeSettingsFragmentArgs {
      val __showBottomBar : Boolean?
      if (savedStateHandle.contains("showBottomBar")) {
        __showBottomBar = savedStateHandle["showBottomBar"]
        // A key that is present but holds null is rejected with an exception, while a key that is
        // absent falls back to false.
        if (__showBottomBar == null) {
          throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
        }
      } else {
        __showBottomBar = false
      }
      return ThemeSettingsFragmentArgs(__showBottomBar)
    }
  }
}
