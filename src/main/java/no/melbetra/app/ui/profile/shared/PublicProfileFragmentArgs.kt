/*
 * Carries the profile screen's navigation arguments, a required userId and an optional
 * showBottomBar flag, and converts them to and from a Bundle or a SavedStateHandle. The two
 * to-methods write both values under the keys "userId" and "showBottomBar". The two from-methods
 * read those same keys back, so the key strings must stay identical on both sides. When userId is
 * missing or null, reading throws IllegalArgumentException, and a missing showBottomBar becomes
 * false.
 */
package no.melbetra.app.ui.profile.shared

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PublicProfileFragmentArgs(
    val userId: String,
    val showBottomBar: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("userId", this.userId)
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("userId", this.userId)
        result.set("showBottomBar", this.showBottomBar)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PublicProfileFragmentArgs {
            // Points the bundle at this class's class loader before any value is read from it.
            bundle.classLoader = PublicProfileFragmentArgs::class.java.classLoader
            val __userId : String
            if (bundle.containsKey("userId")) {
                // A key that is present but holds null is rejected just like a missing key, so the
                // returned args never carry a null userId.
                __userId = bundle.getString("userId") ?: throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            val __showBottomBar : Boolean
            if (bundle.containsKey("showBottomBar")) {
                __showBottomBar = bundle.getBoolean("showBottomBar")
            } else {
                // An absent flag takes false, the same value as the constructor default.
                __showBottomBar = false
            }
            return PublicProfileFragmentArgs(__userId, __showBottomBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PublicProfileFragmentArgs {
            val __userId : String?
            if (savedStateHandle.contains("userId")) {
                // Values in a SavedStateHandle are untyped, so the result is read as a nullable
                // String and checked before use.
                __userId = savedStateHandle["userId"]
                if (__userId == null) {
                    throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            val __showBottomBar : Boolean?
            if (savedStateHandle.contains("showBottomBar")) {
                __showBottomBar = savedStateHandle["showBottomBar"]
                if (__showBottomBar == null) {
                    // Unlike fromBundle, which reads a primitive boolean, this path throws when
                    // the key exists but holds null rather than defaulting to false.
                    throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
                }
            } else {
                __showBottomBar = false
            }
            return PublicProfileFragmentArgs(__userId, __showBottomBar)
        }
    }
}
