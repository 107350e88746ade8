/*
 * Provides the NavDirections for leaving the manual scan screen: to processing with a uri, to the
 * install-missing-module screen with no arguments, or to the result screen through the shared
 * graph-level action.
 */
package no.melbetra.app.ui.scan

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.melbetra.app.R
import no.melbetra.app.ScanNavGraphDirections

class ScanManualFragmentDirections private constructor() {
    private data class ActionFromManualScanToProcess(
        val uri: String?
    ) : NavDirections {
        public override val actionId: Int = R.id.action_from_manual_scan_to_process

        /**
         * A new Bundle is built on every read, and the uri key is written even when uri is null.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("uri", this.uri)
                return result
            }
    }

    companion object {
        @CheckResult
        fun actionFromManualScanToProcess(uri: String?): NavDirections =
                ActionFromManualScanToProcess(uri)

        @CheckResult
        fun actionNavigationFromScanManualToInstallMissingModule(): NavDirections =
                ActionOnlyNavDirections(R.id.action_navigation_from_scan_manual_to_install_missing_module)

        /**
         * Delegates to ScanNavGraphDirections, so this and the AR screen's result action build the
         * same directions for a given showBottomBar.
         */
        @CheckResult
        fun actionFromScanToResult(showBottomBar: Boolean = false): NavDirections =
                ScanNavGraphDirections.actionFromScanToResult(showBottomBar)
    }
}
