/*
 * Navigation arguments for the group edit screen, holding one flag for showing the bottom bar that
 * defaults to false. They convert to and from a Bundle or a SavedStateHandle under the same key,
 * so a value written by one method reads back through its matching from method.
 */
package no.melbetra.app.ui.community.group

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CommunityGroupEditFragmentArgs(
    val showBottomBar: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("showBottomBar", this.showBottomBar)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommunityGroupEditFragmentArgs {
            bundle.classLoader = CommunityGroupEditFragmentArgs::class.java.classLoader
            val __showBottomBar : Boolean
            // A missing key yields false, matching the constructor default, so an empty Bundle
            // gives showBottomBar = false.
            if (bundle.containsKey("showBottomBar")) {
                __showBottomBar = bundle.getBoolean("showBottomBar")
            } else {
                __showBottomBar = false
            }
            return CommunityGroupEditFragmentArgs(
                    __showBottomBar
                )
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CommunityGroupEditFragmentArgs {
            val __showBottomBar : Boolean?
            if (savedStateHandle.contains("showBottomBar")) {
                __showBottomBar = savedStateHandle["showBottomBar"]
                // Unlike the Bundle path, a key that is present but holds null is rejected with an
                // exception rather than defaulting to false.
                if (__showBottomBar == null) {
                    throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
                }
            } else {
                __showBottomBar = false
            }
            return CommunityGroupEditFragmentArgs(
                    __showBottomBar
                )
        }
    }
}
