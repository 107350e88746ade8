/*
 * Holds the one boolean navigation argument, showBottomBar, for the units settings screen and
 * converts it to and from a Bundle or a SavedStateHandle under the key "showBottomBar". Both
 * readers fall back to false when the key is absent, so a value written by toBundle or
 * toSavedStateHandle reads back unchanged.
 */
package no.melbetra.app.ui.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class UnitsSettingsFragmentArgs(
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
        fun fromBundle(bundle: Bundle): UnitsSettingsFragmentArgs {
            bundle.setClassLoader(UnitsSettingsFragmentArgs::class.java.classLoader)
            val __showBottomBar : Boolean
            // A missing key yields the default false, the same value the constructor default uses.
            if (bundle.containsKey("showBottomBar")) {
                __showBottomBar = bundle.getBoolean("showBottomBar")
            } else {
                __showBottomBar = false
            }
            return UnitsSettingsFragmentArgs(__showBottomBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UnitsSettingsFragmentArgs {
            val __showBottomBar : Boolean?
            if (savedStateHandle.contains("showBottomBar")) {
                __showBottomBar = savedStateHandle["showBottomBar"]
                // A SavedStateHandle can hold an explicit null under the key, and that case throws
                // instead of falling back to false.
                if (__showBottomBar == null) {
                    throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
                }
            } else {
                __showBottomBar = false
            }
            return UnitsSettingsFragmentArgs(__showBottomBar)
        }
    }

}
