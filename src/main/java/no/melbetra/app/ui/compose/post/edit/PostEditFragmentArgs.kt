/*
 * Carries navigation arguments for the edit screen, holding one flag, showBottomBar, that defaults
 * to false. toBundle and toSavedStateHandle write it under the "showBottomBar" key, and fromBundle
 * and fromSavedStateHandle read it back, so a round trip gives an equal instance. When the key is
 * missing, both readers fall back to false.
 */
package no.melbetra.app.ui.compose.post.edit

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PostEditFragmentArgs(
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
        fun fromBundle(bundle: Bundle): PostEditFragmentArgs {
            // Unparcelling then uses this class's loader rather than whatever loader the bundle
            // carried.
            bundle.classLoader = PostEditFragmentArgs::class.java.classLoader
            val __showBottomBar : Boolean
            if (bundle.containsKey("showBottomBar")) {
                __showBottomBar = bundle.getBoolean("showBottomBar")
            } else {
                __showBottomBar = false
            }
            return PostEditFragmentArgs(__showBottomBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PostEditFragmentArgs {
            val __showBottomBar : Boolean?
            if (savedStateHandle.contains("showBottomBar")) {
                // A key that is present but holds null lands here, so the type is Boolean? until
                // checked.
                __showBottomBar = savedStateHandle["showBottomBar"]
                if (__showBottomBar == null) {
                    // Only this reader rejects an explicit null; fromBundle cannot see one for a
                    // primitive boolean.
                    throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
                }
            } else {
                __showBottomBar = false
            }
            return PostEditFragmentArgs(__showBottomBar)
        }
    }
}
