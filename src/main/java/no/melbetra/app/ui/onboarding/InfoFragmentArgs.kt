/*
 * Holds InfoFragment's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "infoType" and "showBottomBar". infoType is required, and
 * showBottomBar falls back to false when absent. Each conversion checks whether InfoScreenType is
 * Parcelable or Serializable to choose how infoType is stored, and throws
 * UnsupportedOperationException if it is neither. The from-methods read back what toBundle and
 * toSavedStateHandle write, and throw IllegalArgumentException when infoType is missing or null.
 */
package no.melbetra.app.ui.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import no.melbetra.app.data.enums.InfoScreenType

/**
 * The false default here matches the fallback used by both from-methods when the key is absent.
 */
data class InfoFragmentArgs(
    val infoType: InfoScreenType,
    val showBottomBar: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(InfoScreenType::class.java)) {
            result.putParcelable("infoType", this.infoType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InfoScreenType::class.java)) {
            result.putSerializable("infoType", this.infoType as Serializable)
        } else {
            throw UnsupportedOperationException(InfoScreenType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This is written even when false, so fromBundle finds the key instead of relying on its
        // fallback.
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
    }

    /**
     * This uses the same keys and type checks as toBundle, so fromSavedStateHandle can rebuild an
     * equal instance.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(InfoScreenType::class.java)) {
            result.set("infoType", this.infoType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InfoScreenType::class.java)) {
            result.set("infoType", this.infoType as Serializable)
        } else {
            throw UnsupportedOperationException(InfoScreenType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("showBottomBar", this.showBottomBar)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InfoFragmentArgs {
            // Setting the class loader before any read lets the bundle unparcel classes from the
            // app's own class loader, such as a Parcelable InfoScreenType.
            bundle.classLoader = InfoFragmentArgs::class.java.classLoader
            val __infoType : InfoScreenType?
            if (bundle.containsKey("infoType")) {
                if (Parcelable::class.java.isAssignableFrom(InfoScreenType::class.java) ||
                        Serializable::class.java.isAssignableFrom(InfoScreenType::class.java)) {
                    // Bundle.get is untyped. The cast yields null only for a stored null, which is
                    // rejected next, and a value of another type throws ClassCastException here.
                    __infoType = bundle.get("infoType") as InfoScreenType?
                    if (__infoType == null) {
                        throw IllegalArgumentException("Argument \"infoType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(InfoScreenType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"infoType\" is missing and does not have an android:defaultValue")
            }
            val __showBottomBar : Boolean
            if (bundle.containsKey("showBottomBar")) {
                // Bundle.getBoolean returns false if the stored value is not a Boolean.
                __showBottomBar = bundle.getBoolean("showBottomBar")
            } else {
                __showBottomBar = false
            }
            return InfoFragmentArgs(__infoType, __showBottomBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InfoFragmentArgs {
            val __infoType : InfoScreenType?
            if (savedStateHandle.contains("infoType")) {
                if (Parcelable::class.java.isAssignableFrom(InfoScreenType::class.java) ||
                        Serializable::class.java.isAssignableFrom(InfoScreenType::class.java)) {
                    __infoType = savedStateHandle["infoType"]
                    if (__infoType == null) {
                        throw IllegalArgumentException("Argument \"infoType\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(InfoScreenType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"infoType\" is missing and does not have an android:defaultValue")
            }
            // This is nullable because the handle can hold an explicit null for the key, which
            // Bundle.getBoolean could never return; such a null is rejected below.
            val __showBottomBar : Boolean?
            if (savedStateHandle.contains("showBottomBar")) {
                __showBottomBar = savedStateHandle["showBottomBar"]
                if (__showBottomBar == null) {
                    throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
                }
            } else {
                __showBottomBar = false
            }
            // After the null checks, both locals are smart-cast to their non-null types for the
            // constructor.
            return InfoFragmentArgs(__infoType, __showBottomBar)
        }
    }
}
