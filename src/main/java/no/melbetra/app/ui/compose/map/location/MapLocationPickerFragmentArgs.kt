/*
 * Carries the two boolean navigation arguments of the map location picker and converts them to and
 * from a Bundle or a SavedStateHandle under the same two keys. The to-methods always write both
 * keys. The from-methods read each key back and fall back to false when it is absent. A round trip
 * therefore restores the original values, and an empty container yields the all-false instance.
 */
package no.melbetra.app.ui.compose.map.location

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MapLocationPickerFragmentArgs(
  val showMapNavigationIcon: Boolean = false,
  val showBottomBar: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("showMapNavigationIcon", this.showMapNavigationIcon)
    result.putBoolean("showBottomBar", this.showBottomBar)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("showMapNavigationIcon", this.showMapNavigationIcon)
    result.set("showBottomBar", this.showBottomBar)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MapLocationPickerFragmentArgs {
      bundle.setClassLoader(MapLocationPickerFragmentArgs::class.java.classLoader)
      val __showMapNavigationIcon : Boolean
      // Checking containsKey first keeps the absent case explicit: a missing key gives false, the
      // same value as the constructor default.
      if (bundle.containsKey("showMapNavigationIcon")) {
        __showMapNavigationIcon = bundle.getBoolean("showMapNavigationIcon")
      } else {
        __showMapNavigationIcon = false
      }
      val __showBottomBar : Boolean
      if (bundle.containsKey("showBottomBar")) {
        __showBottomBar = bundle.getBoolean("showBottomBar")
      } else {
        __showBottomBar = false
      }
      return MapLocationPickerFragmentArgs(__showMapNavigationIcon, __showBottomBar)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        MapLocationPickerFragmentArgs {
      // The type is nullable because a SavedStateHandle can hold a key whose stored value is null.
      val __showMapNavigationIcon : Boolean?
      if (savedStateHandle.contains("showMapNavigationIcon")) {
        __showMapNavigationIcon = savedStateHandle["showMapNavigationIcon"]
        // A key that is present but null throws IllegalArgumentException, while an absent key
        // quietly becomes false. So a handle with showBottomBar set to null fails instead of
        // defaulting.
        if (__showMapNavigationIcon == null) {
          throw IllegalArgumentException("Argument \"showMapNavigationIcon\" of type boolean does not support null values")
        }
      } else {
        __showMapNavigationIcon = false
      }
      val __showBottomBar : Boolean?
      if (savedStateHandle.contains("showBottomBar")) {
        __showBottomBar = savedStateHandle["showBottomBar"]
        if (__showBottomBar == null) {
          throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
        }
      } else {
        __showBottomBar = false
      }
      return MapLocationPickerFragmentArgs(__showMapNavigationIcon, __showBottomBar)
    }
  }
}
