/*
 * Holds the one showBottomBar navigation argument for the contest details screen and converts it
 * to and from a Bundle or a SavedStateHandle under the same "showBottomBar" key. Writing with
 * toBundle or toSavedStateHandle and reading back with the matching companion factory returns an
 * equal object. When the key is absent, both readers fall back to false, the same value as the
 * constructor default.
 */
package no.melbetra.app.ui.community.contest

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CommunityContestDetailsFragmentArgs(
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
        fun fromBundle(bundle: Bundle): CommunityContestDetailsFragmentArgs {
            bundle.setClassLoader(CommunityContestDetailsFragmentArgs::class.java.classLoader)
            val __showBottomBar : Boolean
            // The value is read only when the key is present, so a Bundle without the key yields
            // the declared default of false.
            if (bundle.containsKey("showBottomBar")) {
                __showBottomBar = bundle.getBoolean("showBottomBar")
            } else {
                __showBottomBar = false
            }
            return CommunityContestDetailsFragmentArgs(__showBottomBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CommunityContestDetailsFragmentArgs {
            val __showBottomBar : Boolean?
            if (savedStateHandle.contains("showBottomBar")) {
                // A SavedStateHandle can store an explicit null under the key, and contains still
                // reports true for it. So null is rejected with an exception here instead of
                // falling back to false.
                __showBottomBar = savedStateHandle["showBottomBar"]
                if (__showBottomBar == null) {
                    throw IllegalArgumentException(
                        """Argument "showBottomBar" of type boolean does not support null values""")
                }
            } else {
                __showBottomBar = false
            }
            return CommunityContestDetailsFragmentArgs(__showBottomBar)
        }
    }
}
