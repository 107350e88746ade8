/*
 * Navigation arguments for the private profile map hold a single flag, showBottomBar, which
 * defaults to false. toBundle and toSavedStateHandle always write the key. The companion readers
 * use false when the key is missing. A SavedStateHandle that has the key but maps it to null is
 * rejected rather than defaulted.
 */
package no.melbetra.app.ui.profile.map

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ProfilePrivateMapFragmentArgs(
    val showBottomBar: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putBoolean("showBottomBar", this.showBottomBar)
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("showBottomBar", this.showBottomBar)
        return __result
    }

    companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfilePrivateMapFragmentArgs {
      // The class loader is set before anything is read, so the bundle unparcels with this app's
      // classes.
      bundle.classLoader = ProfilePrivateMapFragmentArgs::class.java.classLoader
      val __showBottomBar : Boolean
      // A bundle made by toBundle always has the key, and any other bundle without it gets false.
      if (bundle.containsKey("showBottomBar")) {
        __showBottomBar = bundle.getBoolean("showBottomBar")
      } else {
        __showBottomBar = false
      }
      return ProfilePrivateMapFragmentArgs(__showBottomBar)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProfilePrivateMapFragmentArgs {
      val __showBottomBar : Boolean?
      if (savedStateHandle.contains("showBottomBar")) {
        __showBottomBar = savedStateHandle["showBottomBar"]
        // A key that is present but null throws, while a missing key falls back to false.
        if (__showBottomBar == null) {
          throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
        }
      } else {
        __showBottomBar = false
      }
      return ProfilePrivateMapFragmentArgs(__showBottomBar)
    }
  }
}
