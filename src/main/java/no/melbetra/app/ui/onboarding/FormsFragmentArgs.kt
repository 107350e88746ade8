/*
 * Carries the arguments for the forms screen: a required FormsScreenType and a showBottomBar flag
 * that defaults to false. toBundle and toSavedStateHandle write both values under the keys
 * "formsType" and "showBottomBar". fromBundle and fromSavedStateHandle read them back under the
 * same keys, so the keys must stay identical across all four methods. Each path checks the
 * FormsScreenType class at runtime, chooses Parcelable before Serializable, and throws
 * UnsupportedOperationException if the class is neither. Reading throws IllegalArgumentException
 * when formsType is absent or null, while a missing showBottomBar falls back to false.
 */
package no.melbetra.app.ui.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import no.melbetra.app.data.enums.FormsScreenType

data class FormsFragmentArgs(
  val formsType: FormsScreenType,
  val showBottomBar: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the declared class, not on the value, so every instance takes the same
    // branch, and Parcelable wins if the type implements both.
    if (Parcelable::class.java.isAssignableFrom(FormsScreenType::class.java)) {
      result.putParcelable("formsType", this.formsType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FormsScreenType::class.java)) {
      result.putSerializable("formsType", this.formsType as Serializable)
    } else {
      throw UnsupportedOperationException(FormsScreenType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Stored as a primitive boolean, which is what fromBundle reads back with getBoolean.
    result.putBoolean("showBottomBar", this.showBottomBar)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(FormsScreenType::class.java)) {
      result.set("formsType", this.formsType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FormsScreenType::class.java)) {
      result.set("formsType", this.formsType as Serializable)
    } else {
      throw UnsupportedOperationException(FormsScreenType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("showBottomBar", this.showBottomBar)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FormsFragmentArgs {
      // Lets the Parcelable or Serializable formsType be unmarshalled with this class's loader
      // instead of the bundle's default one.
      bundle.classLoader = FormsFragmentArgs::class.java.classLoader
      val __formsType : FormsScreenType?
      if (bundle.containsKey("formsType")) {
        if (Parcelable::class.java.isAssignableFrom(FormsScreenType::class.java) ||
            Serializable::class.java.isAssignableFrom(FormsScreenType::class.java)) {
          // Casting to a nullable type lets a stored null reach the explicit check below instead
          // of failing inside the cast.
          __formsType = bundle.get("formsType") as FormsScreenType?
          if (__formsType == null) {
            throw IllegalArgumentException("Argument \"formsType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(FormsScreenType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"formsType\" is missing and does not have an android:defaultValue")
      }
      val __showBottomBar : Boolean
      // A missing key gives false, matching the constructor default, so a bundle holding only
      // formsType yields showBottomBar = false.
      __showBottomBar = if (bundle.containsKey("showBottomBar")) {
        bundle.getBoolean("showBottomBar")
      } else {
        false
      }
      return FormsFragmentArgs(__formsType, __showBottomBar)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FormsFragmentArgs {
      val __formsType : FormsScreenType?
      if (savedStateHandle.contains("formsType")) {
        if (Parcelable::class.java.isAssignableFrom(FormsScreenType::class.java) ||
            Serializable::class.java.isAssignableFrom(FormsScreenType::class.java)) {
          __formsType = savedStateHandle.get<FormsScreenType?>("formsType")
          if (__formsType == null) {
            throw IllegalArgumentException("Argument \"formsType\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(FormsScreenType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"formsType\" is missing and does not have an android:defaultValue")
      }
      val __showBottomBar : Boolean?
      __showBottomBar = if (savedStateHandle.contains("showBottomBar")) {
        savedStateHandle["showBottomBar"]
            ?: throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
      } else {
        false
      }
      return FormsFragmentArgs(__formsType, __showBottomBar)
    }
  }
}
