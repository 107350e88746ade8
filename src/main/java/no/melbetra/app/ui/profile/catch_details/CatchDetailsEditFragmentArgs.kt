/*
 * Holds the navigation arguments for the catch details edit screen. It converts them to and from a
 * Bundle or a SavedStateHandle under the keys "documentPath" and "showBottomBar". documentPath is
 * required and non-null in both directions, and showBottomBar falls back to false when its key is
 * absent. Reading throws IllegalArgumentException rather than returning partial arguments.
 */
package no.melbetra.app.ui.profile.catch_details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CatchDetailsEditFragmentArgs(
    val documentPath: String,
    val showBottomBar: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("documentPath", this.documentPath)
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("documentPath", this.documentPath)
        result.set("showBottomBar", this.showBottomBar)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CatchDetailsEditFragmentArgs {
            // Sets the class loader before reading, so the bundle's values are unmarshalled with
            // this class's loader.
            bundle.classLoader = CatchDetailsEditFragmentArgs::class.java.classLoader
            val __documentPath : String?
            if (bundle.containsKey("documentPath")) {
                __documentPath = bundle.getString("documentPath")
                if (__documentPath == null) {
                    throw IllegalArgumentException("Argument \"documentPath\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"documentPath\" is missing and does not have an android:defaultValue")
            }
            val __showBottomBar : Boolean
            // getBoolean cannot yield null, so a present key is taken as is and only absence falls
            // back to false.
            if (bundle.containsKey("showBottomBar")) {
                __showBottomBar = bundle.getBoolean("showBottomBar")
            } else {
                __showBottomBar = false
            }
            return CatchDetailsEditFragmentArgs(__documentPath, __showBottomBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CatchDetailsEditFragmentArgs {
            val __documentPath : String?
            if (savedStateHandle.contains("documentPath")) {
                __documentPath = savedStateHandle.get<String?>("documentPath")
                if (__documentPath == null) {
                    throw IllegalArgumentException("Argument \"documentPath\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"documentPath\" is missing and does not have an android:defaultValue")
            }
            // Unlike the Bundle path, a stored null for showBottomBar is rejected here. For
            // example, a handle holding showBottomBar=null throws instead of defaulting to false.
            val __showBottomBar : Boolean?
            if (savedStateHandle.contains("showBottomBar")) {
                __showBottomBar = savedStateHandle.get<Boolean?>("showBottomBar")
                if (__showBottomBar == null) {
                    throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
                }
            } else {
                __showBottomBar = false
            }
            return CatchDetailsEditFragmentArgs(__documentPath, __showBottomBar)
        }
    }
}
