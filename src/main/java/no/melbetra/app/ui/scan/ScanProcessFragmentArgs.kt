/*
 * Carries one nullable "uri" string argument for the processing screen. It converts that argument
 * to and from a Bundle or SavedStateHandle under the key "uri". When reading, the key must be
 * present, although its value may be null.
 */
package no.melbetra.app.ui.scan

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ScanProcessFragmentArgs(
  public val uri: String?,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("uri", this.uri)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("uri", this.uri)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ScanProcessFragmentArgs {
      // The bundle's class loader is set before reading so that its contents can be unparcelled
      // with this app's classes.
      bundle.setClassLoader(ScanProcessFragmentArgs::class.java.classLoader)
      val __uri : String?
      if (bundle.containsKey("uri")) {
        __uri = bundle.getString("uri")
      } else {
        throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
      }
      return ScanProcessFragmentArgs(__uri)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ScanProcessFragmentArgs {
      val __uri : String?
      if (savedStateHandle.contains("uri")) {
        __uri = savedStateHandle["uri"]
      } else {
        throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
      }
      return ScanProcessFragmentArgs(__uri)
    }
  }
}
