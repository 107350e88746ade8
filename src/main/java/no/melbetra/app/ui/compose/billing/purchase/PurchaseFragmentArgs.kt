/*
 * Carries three navigation arguments and converts them to and from a Bundle or a SavedStateHandle
 * under the same string keys. toBundle and toSavedStateHandle write all three values. fromBundle
 * and fromSavedStateHandle read them back, using the constructor defaults ("", "", false) when a
 * key is absent. The key strings must match across all four methods, or a round trip silently
 * falls back to the defaults.
 */
package no.melbetra.app.ui.compose.billing.purchase

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@Suppress("unused")
data class PurchaseFragmentArgs(
    val analyticsContentType: String = "",
    val analyticsContentName: String = "",
    val showBottomBar: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("analytics_content_type", this.analyticsContentType)
        result.putString("analytics_content_name", this.analyticsContentName)
        result.putBoolean("showBottomBar", this.showBottomBar)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("analytics_content_type", this.analyticsContentType)
        result.set("analytics_content_name", this.analyticsContentName)
        result.set("showBottomBar", this.showBottomBar)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PurchaseFragmentArgs {
            // Points the bundle at this class's class loader before any value is read from it.
            bundle.classLoader = PurchaseFragmentArgs::class.java.classLoader
            val `analyticsContentType`: String
            // containsKey separates the two cases. An absent key gives the empty-string default,
            // while a key that is present but mapped to null throws. For example,
            // putString("analytics_content_type", null) makes getString return null, which reaches
            // the throw.
            if (bundle.containsKey("analytics_content_type")) {
                `analyticsContentType` = bundle.getString("analytics_content_type") ?: throw IllegalArgumentException("Argument \"analytics_content_type\" is marked as non-null but was passed a null value.")
            } else {
                `analyticsContentType` = ""
            }
            val `analyticsContentName`: String
            if (bundle.containsKey("analytics_content_name")) {
                `analyticsContentName` = bundle.getString("analytics_content_name") ?: throw IllegalArgumentException("Argument \"analytics_content_name\" is marked as non-null but was passed a null value.")
            } else {
                `analyticsContentName` = ""
            }
            val `showBottomBar`: Boolean
            // Bundle.getBoolean also returns false for a missing or null mapping, so this path
            // never throws and yields false in both cases.
            if (bundle.containsKey("showBottomBar")) {
                `showBottomBar` = bundle.getBoolean("showBottomBar")
            } else {
                `showBottomBar` = false
            }
            return PurchaseFragmentArgs(`analyticsContentType`, `analyticsContentName`, `showBottomBar`)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PurchaseFragmentArgs {
            val `analyticsContentType`: String
            if (savedStateHandle.contains("analytics_content_type")) {
                `analyticsContentType` = savedStateHandle["analytics_content_type"] ?: throw IllegalArgumentException("Argument \"analytics_content_type\" is marked as non-null but was passed a null value")
            } else {
                `analyticsContentType` = ""
            }
            val `analyticsContentName`: String
            if (savedStateHandle.contains("analytics_content_name")) {
                `analyticsContentName` = savedStateHandle["analytics_content_name"] ?: throw IllegalArgumentException("Argument \"analytics_content_name\" is marked as non-null but was passed a null value")
            } else {
                `analyticsContentName` = ""
            }
            val `showBottomBar`: Boolean
            if (savedStateHandle.contains("showBottomBar")) {
                `showBottomBar` = savedStateHandle["showBottomBar"] ?: throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
            } else {
                `showBottomBar` = false
            }
            return PurchaseFragmentArgs(`analyticsContentType`, `analyticsContentName`, `showBottomBar`)
        }
    }
}
