/*
 * Holds the single userId navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "userId". Reading requires the key to be present, but its value
 * may be null, so a null userId round-trips while an absent key throws.
 */
package no.melbetra.app.ui.compose.community

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CommunityFragmentArgs(
        val userId: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("userId", this.userId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["userId"] = this.userId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommunityFragmentArgs {
            // Sets the class loader before reading so that parcelled values in the bundle are
            // unmarshalled with this app's classes.
            bundle.setClassLoader(CommunityFragmentArgs::class.java.classLoader)
            val __userId : String?
            if (bundle.containsKey("userId")) {
                __userId = bundle.getString("userId")
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            return CommunityFragmentArgs(__userId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CommunityFragmentArgs {
            val __userId : String?
            if (savedStateHandle.contains("userId")) {
                __userId = savedStateHandle["userId"]
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            return CommunityFragmentArgs(__userId)
        }
    }
}
