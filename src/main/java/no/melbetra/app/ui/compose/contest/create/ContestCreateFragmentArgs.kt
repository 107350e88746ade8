/*
 * Holds the single showBottomBar flag passed to the contest-create screen and converts it to and
 * from a Bundle or a SavedStateHandle, both keyed by the literal "showBottomBar". Reading from
 * either source falls back to false when the key is absent, which matches the constructor default.
 */
package no.melbetra.app.ui.compose.contest.create

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ContestCreateFragmentArgs(
    val showBottomBar: Boolean = false
) : NavArgs {
    @Suppress("CanBeVal", "LocalVariableName")
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putBoolean("showBottomBar", this.showBottomBar)
        return __outBundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        __outSavedStateHandle["showBottomBar"] = this.showBottomBar
        return __outSavedStateHandle
    }

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): ContestCreateFragmentArgs {
            // The bundle gets this class's loader before any value is read from it.
            __bundle.setClassLoader(ContestCreateFragmentArgs::class.java.classLoader)
            val __showBottomBar : Boolean
            if (__bundle.containsKey("showBottomBar")) {
                __showBottomBar = __bundle.getBoolean("showBottomBar")
            } else {
                __showBottomBar = false
            }
            return ContestCreateFragmentArgs(__showBottomBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(__savedStateHandle: SavedStateHandle): ContestCreateFragmentArgs {
            // This is nullable because the handle can hold null under a present key. That case
            // throws below, while a missing key yields false.
            val __showBottomBar : Boolean?
            if (__savedStateHandle.contains("showBottomBar")) {
                __showBottomBar = __savedStateHandle["showBottomBar"]
                if (__showBottomBar == null) {
                    throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
                }
            } else {
                __showBottomBar = false
            }
            return ContestCreateFragmentArgs(__showBottomBar)
        }
    }
}
