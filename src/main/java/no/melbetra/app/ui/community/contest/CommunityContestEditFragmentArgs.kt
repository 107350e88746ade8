/*
 * Carries the showBottomBar argument for the contest edit screen. It writes the argument into a
 * Bundle or SavedStateHandle under the key "showBottomBar" and reads it back through the companion
 * factories. Each direction of the conversion uses the same key, so a value written by one of
 * these methods comes back unchanged from the matching reader.
 */
package no.melbetra.app.ui.community.contest

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CommunityContestEditFragmentArgs(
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
        fun fromBundle(bundle: Bundle): CommunityContestEditFragmentArgs {
            bundle.setClassLoader(CommunityContestEditFragmentArgs::class.java.classLoader)
            val __showBottomBar : Boolean
            // An absent key gives false, the same as the constructor default, so an empty Bundle
            // produces showBottomBar = false.
            if (bundle.containsKey("showBottomBar")) {
                __showBottomBar = bundle.getBoolean("showBottomBar")
            } else {
                __showBottomBar = false
            }
            return CommunityContestEditFragmentArgs(__showBottomBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CommunityContestEditFragmentArgs {
            val __showBottomBar : Boolean?
            if (savedStateHandle.contains("showBottomBar")) {
                // Unlike a Bundle boolean, the handle may hold a stored null under a present key.
                // That case throws IllegalArgumentException instead of defaulting.
                __showBottomBar = savedStateHandle["showBottomBar"]
                if (__showBottomBar == null) {
                    throw IllegalArgumentException(
                        """Argument "showBottomBar" of type boolean does not support null values""")
                }
            } else {
                __showBottomBar = false
            }
            return CommunityContestEditFragmentArgs(__showBottomBar)
        }
    }
}
