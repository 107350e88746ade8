/*
 * Converts the single showBottomBar navigation argument to and from a Bundle or a
 * SavedStateHandle, using the key "showBottomBar" for both. When the key is missing, both readers
 * fall back to false.
 */
package no.melbetra.app.ui.account

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AccountFragmentArgs(
    val showBottomBar: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["showBottomBar"] = this.showBottomBar
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountFragmentArgs {
            bundle.classLoader = AccountFragmentArgs::class.java.classLoader
            val __showBottomBar : Boolean
            if (bundle.containsKey("showBottomBar")) {
                __showBottomBar = bundle.getBoolean("showBottomBar")
            } else {
                // An absent key yields the declared default, so an empty Bundle gives
                // showBottomBar = false.
                __showBottomBar = false
            }
            return AccountFragmentArgs(__showBottomBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AccountFragmentArgs {
            val __showBottomBar : Boolean?
            if (savedStateHandle.contains("showBottomBar")) {
                __showBottomBar = savedStateHandle["showBottomBar"]
                // A SavedStateHandle can map a present key to null, so presence alone does not
                // guarantee a Boolean. A stored null is rejected with IllegalArgumentException.
                if (__showBottomBar == null) {
                    throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
                }
            } else {
                // This is the same default as fromBundle, so an empty handle gives
                // AccountFragmentArgs(false).
                __showBottomBar = false
            }
            return AccountFragmentArgs(__showBottomBar)
        }
    }
}
