/*
 * Holds the arguments of the catch details screen and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "documentPath" and "showBottomBar". Both readers reject a
 * missing or null documentPath and fall back to false when showBottomBar is absent.
 */
package no.melbetra.app.ui.profile.catch_details

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * As a data class, it compares by value, and copy can change one argument at a time.
 */
public data class CatchDetailsFragmentArgs(
  public val documentPath: String,
  public val showBottomBar: Boolean = false,
) : NavArgs {
  /**
   * The keys here must match those read in fromBundle, so that fromBundle(args.toBundle()) equals
   * args.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("documentPath", this.documentPath)
    result.putBoolean("showBottomBar", this.showBottomBar)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("documentPath", this.documentPath)
    result.set("showBottomBar", this.showBottomBar)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CatchDetailsFragmentArgs {
      // The class loader is set before any read, because the Bundle uses it when unparcelling its
      // contents.
      bundle.setClassLoader(CatchDetailsFragmentArgs::class.java.classLoader)
      val __documentPath : String?
      if (bundle.containsKey("documentPath")) {
        __documentPath = bundle.getString("documentPath")
        if (__documentPath == null) {
          throw IllegalArgumentException("Argument \"documentPath\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"documentPath\" is missing and does not have an android:defaultValue")
      }
      val __showBottomBar : Boolean
      if (bundle.containsKey("showBottomBar")) {
        __showBottomBar = bundle.getBoolean("showBottomBar")
      } else {
        // A missing flag becomes false, the same as the constructor default.
        __showBottomBar = false
      }
      return CatchDetailsFragmentArgs(__documentPath, __showBottomBar)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CatchDetailsFragmentArgs {
      val __documentPath : String?
      if (savedStateHandle.contains("documentPath")) {
        __documentPath = savedStateHandle["documentPath"]
        if (__documentPath == null) {
          throw IllegalArgumentException("Argument \"documentPath\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"documentPath\" is missing and does not have an android:defaultValue")
      }
      // Unlike the Bundle path, the handle can hold an explicit null, so the value is read as
      // Boolean? and then checked.
      val __showBottomBar : Boolean?
      if (savedStateHandle.contains("showBottomBar")) {
        __showBottomBar = savedStateHandle["showBottomBar"]
        if (__showBottomBar == null) {
          throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
        }
      } else {
        // A handle that holds only documentPath "a" yields CatchDetailsFragmentArgs("a", false).
        __showBottomBar = false
      }
      return CatchDetailsFragmentArgs(__documentPath, __showBottomBar)
    }
  }
}
