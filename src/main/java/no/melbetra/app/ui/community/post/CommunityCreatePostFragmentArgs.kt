/*
 * Carries one optional navigation argument, showBottomBar, defaulting to false, and converts it to
 * and from a Bundle and a SavedStateHandle under the same key. Both readers fall back to false
 * when the key is absent, and only the SavedStateHandle reader rejects a stored null.
 */
package no.melbetra.app.ui.community.post

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@Suppress("defaultValue")
data class CommunityCreatePostFragmentArgs(
    val showBottomBar: Boolean = false
) : NavArgs {
    @Suppress("CanBeVal", "LocalVariableName")
    fun toBundle(): Bundle {
        val __result = Bundle()
        // Stored as a plain boolean under the key that fromBundle reads back.
        __result.putBoolean("showBottomBar", this.showBottomBar)
        return __result
    }

    @Suppress("CanBeVal", "LocalVariableName")
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("showBottomBar", this.showBottomBar)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommunityCreatePostFragmentArgs {
            // Sets the class loader the bundle uses when unmarshalling its values.
            bundle.classLoader = CommunityCreatePostFragmentArgs::class.java.classLoader
            val __showBottomBar : Boolean
            if (bundle.containsKey("showBottomBar")) {
                __showBottomBar = bundle.getBoolean("showBottomBar")
            } else {
                // An absent key yields the same default as the constructor, false.
                __showBottomBar = false
            }
            return CommunityCreatePostFragmentArgs(__showBottomBar)
        }

        @JvmStatic
        @Suppress("LocalVariableName")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CommunityCreatePostFragmentArgs {
            val __showBottomBar : Boolean?
            if (savedStateHandle.contains("showBottomBar")) {
                __showBottomBar = savedStateHandle["showBottomBar"]
                // A key that is present but mapped to null is an error rather than a fallback to
                // false.
                if (__showBottomBar == null) {
                    throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
                }
            } else {
                __showBottomBar = false
            }
            return CommunityCreatePostFragmentArgs(__showBottomBar)
        }
    }
}
