/*
 * Holds the group creation screen's arguments, groupId and showBottomBar, and writes or reads them
 * through a Bundle or a SavedStateHandle under the same keys. In both readers, a missing groupId
 * becomes "" and a missing showBottomBar becomes false.
 */
package no.melbetra.app.ui.compose.group.create

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GroupCreateFragmentArgs(
    val groupId: String? = "",
    val showBottomBar: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("groupId", this.groupId)
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("groupId", this.groupId)
        result.set("showBottomBar", this.showBottomBar)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupCreateFragmentArgs {
            // Setting the class loader lets the bundle unmarshal with the app's classes.
            bundle.classLoader = GroupCreateFragmentArgs::class.java.classLoader
            // Presence is checked before reading, so a key that holds null yields null, while an
            // absent key yields "".
            val __groupId : String?
            if (bundle.containsKey("groupId")) {
                __groupId = bundle.getString("groupId")
            } else {
                __groupId = ""
            }
            val __showBottomBar : Boolean
            if (bundle.containsKey("showBottomBar")) {
                __showBottomBar = bundle.getBoolean("showBottomBar")
            } else {
                __showBottomBar = false
            }
            return GroupCreateFragmentArgs(__groupId, __showBottomBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GroupCreateFragmentArgs {
            val __groupId : String?
            if (savedStateHandle.contains("groupId")) {
                __groupId = savedStateHandle["groupId"]
            } else {
                __groupId = ""
            }
            val __showBottomBar : Boolean?
            if (savedStateHandle.contains("showBottomBar")) {
                __showBottomBar = savedStateHandle["showBottomBar"]
                // A present key can still hold null in a SavedStateHandle, and a Boolean argument
                // rejects that instead of falling back to false.
                if (__showBottomBar == null) {
                    throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
                }
            } else {
                __showBottomBar = false
            }
            return GroupCreateFragmentArgs(__groupId, __showBottomBar)
        }
    }
}
