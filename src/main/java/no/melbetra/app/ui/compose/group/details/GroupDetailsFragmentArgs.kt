/*
 * Carries a required group id and an optional bottom-bar flag between navigation destinations, and
 * converts them to and from a Bundle or a SavedStateHandle under the keys "groupId" and
 * "showBottomBar". toBundle pairs with fromBundle, and toSavedStateHandle pairs with
 * fromSavedStateHandle, so the key strings must stay identical across all four methods. Reading
 * back fails with IllegalArgumentException when groupId is missing or null, while a missing
 * showBottomBar becomes false.
 */
package no.melbetra.app.ui.compose.group.details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GroupDetailsFragmentArgs(
    val groupId: String,

    val showBottomBar: Boolean = false
) : NavArgs {

    @Suppress("DEPRECATION")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("groupId", this.groupId)
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("groupId", this.groupId)
        result.set("showBottomBar", this.showBottomBar)
        return result
    }

    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupDetailsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = GroupDetailsFragmentArgs::class.java.classLoader
            val __groupId : String?
            if (bundle.containsKey("groupId")) {
                __groupId = bundle.getString("groupId")
                // The key can be present and still map to null, so presence alone does not prove a
                // usable id.
                if (__groupId == null) {
                    throw IllegalArgumentException("Argument \"groupId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            val __showBottomBar : Boolean
            if (bundle.containsKey("showBottomBar")) {
                // No null check is needed here because Bundle.getBoolean returns a primitive.
                __showBottomBar = bundle.getBoolean("showBottomBar")
            } else {
                // This mirrors the constructor default, so a bundle without the flag yields the
                // same args as omitting it in code.
                __showBottomBar = false
            }
            return GroupDetailsFragmentArgs(__groupId, __showBottomBar)
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GroupDetailsFragmentArgs {
            val __groupId : String?
            if (savedStateHandle.contains("groupId")) {
                __groupId = savedStateHandle["groupId"]
                if (__groupId == null) {
                    throw IllegalArgumentException("Argument \"groupId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            // Values in a SavedStateHandle are boxed, so unlike the Bundle path the flag can be
            // null and is checked below.
            val __showBottomBar : Boolean?
            if (savedStateHandle.contains("showBottomBar")) {
                __showBottomBar = savedStateHandle["showBottomBar"]
                if (__showBottomBar == null) {
                    throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
                }
            } else {
                __showBottomBar = false
            }
            return GroupDetailsFragmentArgs(__groupId, __showBottomBar)
        }
    }
}
