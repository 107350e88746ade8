/*
 * Reads and writes the manual scan destination's groupId and contestId arguments, matching the AR
 * scan arguments key for key. Reading fails with IllegalArgumentException on the first absent key,
 * groupId before contestId, while a present key holding null gives a null property. Only these two
 * keys are read, so any other entry in the Bundle or handle is ignored.
 */
package no.melbetra.app.ui.scan

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ScanManualFragmentArgs(
    val groupId: String?,
    val contestId: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("groupId", this.groupId)
        result.putString("contestId", this.contestId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        // A fresh SavedStateHandle is returned with both keys set, even to null, so
        // fromSavedStateHandle on it always succeeds.
        val result = SavedStateHandle()
        result["groupId"] = this.groupId
        result["contestId"] = this.contestId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScanManualFragmentArgs {
            // The class loader is assigned before containsKey because that first access unparcels
            // the Bundle.
            bundle.classLoader = ScanManualFragmentArgs::class.java.classLoader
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
            return ScanManualFragmentArgs(__groupId, __contestId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ScanManualFragmentArgs {
            val __groupId : String?
            if (savedStateHandle.contains("groupId")) {
                // A key stored with null gives a null groupId here rather than an exception.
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
            return ScanManualFragmentArgs(__groupId, __contestId)
        }
    }
}
