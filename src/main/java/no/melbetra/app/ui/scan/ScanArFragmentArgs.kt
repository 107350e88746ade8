/*
 * Holds the groupId and contestId arguments of the AR scan destination and moves them into and out
 * of a Bundle or a SavedStateHandle under the same two keys, so toBundle followed by fromBundle
 * yields an equal instance. Either value may be null, but both keys are required: each reader
 * throws IllegalArgumentException when a key is absent, checking groupId first.
 */
package no.melbetra.app.ui.scan

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ScanArFragmentArgs(
    val groupId: String?,
    val contestId: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // putString stores the key even when the value is null, which is what lets the containsKey
        // check in fromBundle pass for a null argument.
        result.putString("groupId", this.groupId)
        result.putString("contestId", this.contestId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["groupId"] = this.groupId
        result["contestId"] = this.contestId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScanArFragmentArgs {
            // The class loader is set before any read so the Bundle unparcels its contents with
            // this app's loader.
            bundle.classLoader = ScanArFragmentArgs::class.java.classLoader
            val __groupId : String?
            if (bundle.containsKey("groupId")) {
                __groupId = bundle.getString("groupId")
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            val __contestId : String?
            if (bundle.containsKey("contestId")) {
                __contestId = bundle.getString("contestId")
            } else {
                throw IllegalArgumentException("Required argument \"contestId\" is missing and does not have an android:defaultValue")
            }
            return ScanArFragmentArgs(__groupId, __contestId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ScanArFragmentArgs {
            val __groupId : String?
            if (savedStateHandle.contains("groupId")) {
                __groupId = savedStateHandle["groupId"]
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            val __contestId : String?
            if (savedStateHandle.contains("contestId")) {
                __contestId = savedStateHandle["contestId"]
            } else {
                throw IllegalArgumentException("Required argument \"contestId\" is missing and does not have an android:defaultValue")
            }
            return ScanArFragmentArgs(__groupId, __contestId)
        }
    }
}
