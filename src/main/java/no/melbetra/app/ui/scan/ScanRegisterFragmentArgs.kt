/*
 * Holds one navigation argument, showBottomBar, and converts it to and from a Bundle or
 * SavedStateHandle under the key "showBottomBar". Both writers always set the key, and both
 * readers default a missing key to false.
 */
package no.melbetra.app.ui.scan

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ScanRegisterFragmentArgs(
  val showBottomBar: Boolean = false,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("showBottomBar", this.showBottomBar)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("showBottomBar", this.showBottomBar)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ScanRegisterFragmentArgs {
      bundle.setClassLoader(ScanRegisterFragmentArgs::class.java.getClassLoader())
      val __showBottomBar : Boolean
      // A missing key yields false, matching the constructor default; an empty Bundle gives
      // ScanRegisterFragmentArgs(false).
      if (bundle.containsKey("showBottomBar")) {
        __showBottomBar = bundle.getBoolean("showBottomBar")
      } else {
        __showBottomBar = false
      }
      return ScanRegisterFragmentArgs(__showBottomBar)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ScanRegisterFragmentArgs {
      val __showBottomBar : Boolean?
      if (savedStateHandle.contains("showBottomBar")) {
        __showBottomBar = savedStateHandle["showBottomBar"]
        // A key that is present but holds null is rejected, unlike an absent key, which becomes
        // false.
        if (__showBottomBar == null) {
          throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
        }
      } else {
        __showBottomBar = false
      }
      return ScanRegisterFragmentArgs(__showBottomBar)
    }
  }
}
