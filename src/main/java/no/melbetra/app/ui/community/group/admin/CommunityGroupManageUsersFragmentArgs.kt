/*
 * Carries the one navigation argument of the manage-users screen, showBottomBar, and converts it
 * to and from a Bundle or a SavedStateHandle under the key "showBottomBar". Both readers fall back
 * to false when the key is absent, so callers get the same value as the constructor default.
 */
package no.melbetra.app.ui.community.group.admin

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CommunityGroupManageUsersFragmentArgs(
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
        fun fromBundle(bundle: Bundle): CommunityGroupManageUsersFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = CommunityGroupManageUsersFragmentArgs::class.java.classLoader
            val __showBottomBar : Boolean
            if (bundle.containsKey("showBottomBar")) {
                __showBottomBar = bundle.getBoolean("showBottomBar")
            } else {
                __showBottomBar = false
            }
            return CommunityGroupManageUsersFragmentArgs(__showBottomBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CommunityGroupManageUsersFragmentArgs {
            val __showBottomBar : Boolean?
            if (savedStateHandle.contains("showBottomBar")) {
                __showBottomBar = savedStateHandle["showBottomBar"]
                // The key can be present with a null value here, and a Boolean argument cannot
                // hold that, so it is rejected rather than defaulted.
                if (__showBottomBar == null) {
                    throw IllegalArgumentException(
                            "Argument \"showBottomBar\" of type boolean does not support null values")
                }
            } else {
                __showBottomBar = false
            }
            return CommunityGroupManageUsersFragmentArgs(__showBottomBar)
        }
    }
}
