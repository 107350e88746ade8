/*
 * Holds the search fragment's navigation arguments: a required search type and a bottom bar flag
 * that defaults to false. It converts them to and from a Bundle or a SavedStateHandle under the
 * keys searchType and showBottomBar. The write methods choose the Parcelable or the Serializable
 * path by checking Type's class through reflection, and the read methods check the same condition
 * before they cast. Reading throws IllegalArgumentException when searchType is missing or null, so
 * every caller must supply it.
 */
package no.melbetra.app.ui.compose.search

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import no.melbetra.app.data.adapters.SocialAdapter.Type

public data class SearchFragmentArgs(
  public val searchType: Type,
  public val showBottomBar: Boolean = false,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The check runs on the class, not the value. If Type is an enum, it is Serializable through
    // java.lang.Enum, so the second branch is the one that runs.
    if (Parcelable::class.java.isAssignableFrom(Type::class.java)) {
      result.putParcelable("searchType", this.searchType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Type::class.java)) {
      result.putSerializable("searchType", this.searchType as Serializable)
    } else {
      throw UnsupportedOperationException(Type::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("showBottomBar", this.showBottomBar)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Type::class.java)) {
      result.set("searchType", this.searchType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Type::class.java)) {
      result.set("searchType", this.searchType as Serializable)
    } else {
      throw UnsupportedOperationException(Type::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("showBottomBar", this.showBottomBar)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SearchFragmentArgs {
      // Set before reading so that a Parcelable value resolves with this class's loader instead of
      // the bundle's default one.
      bundle.setClassLoader(SearchFragmentArgs::class.java.classLoader)
      val __searchType : Type?
      if (bundle.containsKey("searchType")) {
        if (Parcelable::class.java.isAssignableFrom(Type::class.java) ||
            Serializable::class.java.isAssignableFrom(Type::class.java)) {
          // bundle.get returns whatever was stored, so if another type sits under this key the
          // cast fails with a ClassCastException.
          __searchType = bundle.get("searchType") as Type?
        } else {
          throw UnsupportedOperationException(Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__searchType == null) {
          throw IllegalArgumentException("Argument \"searchType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"searchType\" is missing and does not have an android:defaultValue")
      }
      val __showBottomBar : Boolean
      if (bundle.containsKey("showBottomBar")) {
        // Both branches give a plain boolean; a missing key gives false, matching the
        // constructor's default.
        __showBottomBar = bundle.getBoolean("showBottomBar")
      } else {
        __showBottomBar = false
      }
      return SearchFragmentArgs(__searchType, __showBottomBar)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchFragmentArgs {
      val __searchType : Type?
      if (savedStateHandle.contains("searchType")) {
        if (Parcelable::class.java.isAssignableFrom(Type::class.java) ||
            Serializable::class.java.isAssignableFrom(Type::class.java)) {
          __searchType = savedStateHandle.get<Type?>("searchType")
        } else {
          throw UnsupportedOperationException(Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__searchType == null) {
          throw IllegalArgumentException("Argument \"searchType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"searchType\" is missing and does not have an android:defaultValue")
      }
      val __showBottomBar : Boolean?
      if (savedStateHandle.contains("showBottomBar")) {
        // Unlike fromBundle, a key that is present but holds null is rejected here, because a
        // SavedStateHandle can store null where Bundle.getBoolean would fall back to false.
        __showBottomBar = savedStateHandle["showBottomBar"]
        if (__showBottomBar == null) {
          throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
        }
      } else {
        __showBottomBar = false
      }
      return SearchFragmentArgs(__searchType, __showBottomBar)
    }
  }
}
