/*
 * Holds the two navigation arguments of the permission onboarding screen and converts them to and
 * from a Bundle or a SavedStateHandle under the keys "permissionType" and "showBottomBar".
 * toBundle and toSavedStateHandle write both keys, and fromBundle and fromSavedStateHandle read
 * them back, so the key strings must stay identical across all four methods. On read,
 * permissionType is required and must be non-null, while a missing showBottomBar falls back to
 * false, which matches the constructor default. Every method checks at runtime that
 * PermissionScreenType is Parcelable or Serializable and throws UnsupportedOperationException
 * otherwise.
 */
package no.melbetra.app.ui.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import no.melbetra.app.data.enums.PermissionScreenType

/**
 * Implements NavArgs so it can serve as the argument holder of a navigation destination, and the
 * data class supplies equality and copy.
 */
data class PermissionFragmentArgs(
    val permissionType: PermissionScreenType,
    val showBottomBar: Boolean = false
) : NavArgs {
    @SuppressWarnings("CyclomaticComplexMethod")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The Parcelable check runs first, so a type that is both Parcelable and Serializable is
        // stored as Parcelable. A Java enum, which is always Serializable, takes the second
        // branch.
        if (Parcelable::class.java.isAssignableFrom(PermissionScreenType::class.java)) {
            result.putParcelable("permissionType", this.permissionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PermissionScreenType::class.java)) {
            result.putSerializable("permissionType", this.permissionType as Serializable)
        } else {
            throw UnsupportedOperationException(
                PermissionScreenType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // This key is always written, so a round trip through fromBundle keeps an explicit value
        // rather than relying on the default.
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
    }

    @SuppressWarnings("CyclomaticComplexMethod")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same keys and branch order as toBundle, but writes into a new handle instead of
        // a Bundle.
        if (Parcelable::class.java.isAssignableFrom(PermissionScreenType::class.java)) {
            result.set("permissionType", this.permissionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PermissionScreenType::class.java)) {
            result.set("permissionType", this.permissionType as Serializable)
        } else {
            throw UnsupportedOperationException(
                PermissionScreenType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        result.set("showBottomBar", this.showBottomBar)
        return result
    }

    companion object {
        @JvmStatic
        @SuppressWarnings("CyclomaticComplexMethod")
        fun fromBundle(bundle: Bundle): PermissionFragmentArgs {
            // Set before any read so that Parcelable values of app classes are unmarshalled with
            // the app's class loader rather than the framework's.
            bundle.classLoader = PermissionFragmentArgs::class.java.classLoader
            val __permissionType : PermissionScreenType
            if (bundle.containsKey("permissionType")) {
                if (Parcelable::class.java.isAssignableFrom(
                        PermissionScreenType::class.java
                    ) || Serializable::class.java.isAssignableFrom(
                        PermissionScreenType::class.java
                    )
                ) {
                    // A stored null throws IllegalArgumentException, and a value of another type
                    // fails the cast with ClassCastException.
                    __permissionType =
                        bundle.get("permissionType") as PermissionScreenType?
                            ?: throw IllegalArgumentException("Argument \"permissionType\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        PermissionScreenType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"permissionType\" is missing and does not have an android:defaultValue")
            }
            val __showBottomBar : Boolean
            if (bundle.containsKey("showBottomBar")) {
                // getBoolean returns false when the key holds null or a non-Boolean value, so this
                // branch never throws. For example, a bundle that has only permissionType yields
                // showBottomBar = false through the else branch.
                __showBottomBar = bundle.getBoolean("showBottomBar")
            } else {
                __showBottomBar = false
            }
            return PermissionFragmentArgs(__permissionType, __showBottomBar)
        }

        @JvmStatic
        @SuppressWarnings("CyclomaticComplexMethod")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PermissionFragmentArgs {
            val __permissionType : PermissionScreenType?
            if (savedStateHandle.contains("permissionType")) {
                if (Parcelable::class.java.isAssignableFrom(PermissionScreenType::class.java) ||
                    Serializable::class.java.isAssignableFrom(PermissionScreenType::class.java)) {
                    __permissionType = savedStateHandle["permissionType"]
                    if (__permissionType == null) {
                        throw IllegalArgumentException("Argument \"permissionType\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(
                        PermissionScreenType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"permissionType\" is missing and does not have an android:defaultValue")
            }
            // Unlike fromBundle, a key that is present with a null value throws here instead of
            // becoming false.
            val __showBottomBar : Boolean?
            if (savedStateHandle.contains("showBottomBar")) {
                __showBottomBar = savedStateHandle["showBottomBar"]
                if (__showBottomBar == null) {
                    throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
                }
            } else {
                __showBottomBar = false
            }
            return PermissionFragmentArgs(__permissionType, __showBottomBar)
        }
    }
}
