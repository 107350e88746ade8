/*
 * Holds ConsentFragment's navigation arguments: a required ConsentScreenType and a showBottomBar
 * flag that defaults to false. It converts them to and from a Bundle or a SavedStateHandle under
 * the keys "consentType" and "showBottomBar", and those keys must match on both sides. The type is
 * stored as Parcelable or Serializable, chosen by a runtime check on the class. A missing or null
 * consentType throws IllegalArgumentException, and a type that is neither Parcelable nor
 * Serializable throws UnsupportedOperationException.
 */
package no.melbetra.app.ui.onboarding

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import no.melbetra.app.data.enums.ConsentScreenType

data class ConsentFragmentArgs(
  val consentType: ConsentScreenType,
  val showBottomBar: Boolean = false
) : NavArgs {
  /**
   * Parcelable is checked before Serializable, so a type implementing both is stored as
   * Parcelable.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(ConsentScreenType::class.java)) {
      result.putParcelable("consentType", this.consentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ConsentScreenType::class.java)) {
      result.putSerializable("consentType", this.consentType as Serializable)
    } else {
      throw UnsupportedOperationException(ConsentScreenType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("showBottomBar", this.showBottomBar)
    return result
  }

  /**
   * Uses the same Parcelable-first choice as toBundle, but stores into a SavedStateHandle.
   */
  @SuppressLint("RestrictedApi")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ConsentScreenType::class.java)) {
      result.set("consentType", this.consentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ConsentScreenType::class.java)) {
      result.set("consentType", this.consentType as Serializable)
    } else {
      throw UnsupportedOperationException(ConsentScreenType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("showBottomBar", this.showBottomBar)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConsentFragmentArgs {
      // Set so that values stored in the bundle can be rebuilt with this app's classes when it is
      // unmarshalled.
      bundle.classLoader = ConsentFragmentArgs::class.java.classLoader
      val __consentType : ConsentScreenType?
      if (bundle.containsKey("consentType")) {
        if (Parcelable::class.java.isAssignableFrom(ConsentScreenType::class.java) ||
            Serializable::class.java.isAssignableFrom(ConsentScreenType::class.java)) {
          // bundle.get returns an untyped value, so the cast recovers the type. A key that is
          // present but holds null still fails, with the error below.
          __consentType = bundle.get("consentType") as ConsentScreenType?
          if (__consentType == null) {
            throw IllegalArgumentException("Argument \"consentType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(ConsentScreenType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // No default exists for consentType, so a missing key is an error rather than a fallback.
        throw IllegalArgumentException("Required argument \"consentType\" is missing and does not have an android:defaultValue")
      }
      val __showBottomBar : Boolean
      // An absent flag falls back to false, the same default the constructor uses.
      if (bundle.containsKey("showBottomBar")) {
        __showBottomBar = bundle.getBoolean("showBottomBar")
      } else {
        __showBottomBar = false
      }
      return ConsentFragmentArgs(__consentType, __showBottomBar)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ConsentFragmentArgs {
      val __consentType : ConsentScreenType?
      if (savedStateHandle.contains("consentType")) {
        if (Parcelable::class.java.isAssignableFrom(ConsentScreenType::class.java) ||
            Serializable::class.java.isAssignableFrom(ConsentScreenType::class.java)) {
          __consentType = savedStateHandle.get<ConsentScreenType?>("consentType")
          if (__consentType == null) {
            throw IllegalArgumentException("Argument \"consentType\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(ConsentScreenType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"consentType\" is missing and does not have an android:defaultValue")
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
      return ConsentFragmentArgs(__consentType, __showBottomBar)
    }
  }
}
