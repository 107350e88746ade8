/*
 * Supplies the NavDirections the scan screen hands to the navigation controller for each way out
 * of it. Actions that carry data are private data classes, so callers only see NavDirections, and
 * two instances built from equal arguments are equal. Each read of arguments builds a new Bundle.
 * The install-missing-module action carries no arguments, and the result action comes from the
 * graph-level ScanNavGraphDirections rather than being declared here.
 */
package no.melbetra.app.ui.scan

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.melbetra.app.R
import no.melbetra.app.ScanNavGraphDirections

class ScanArFragmentDirections private constructor() {
    private data class ActionFromScanToProcess(
        val uri: String?
    ) : NavDirections {
        public override val actionId: Int = R.id.action_from_scan_to_process

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("uri", this.uri)
                return result
            }
    }

    private data class ActionNavigationFromScanToScanManual(
        val groupId: String?,
        val contestId: String?,
        val contestClasses: ArrayList<String>?
    ) : NavDirections {
        public override val actionId: Int = R.id.action_navigation_from_scan_to_scan_manual

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("groupId", this.groupId)
                result.putString("contestId", this.contestId)
                // With the default null, the contestClasses key is still written, holding null.
                result.putStringArrayList("contestClasses", this.contestClasses)
                return result
            }
    }

    companion object {
        /**
         * CheckResult makes lint warn when the returned directions are built but never passed on
         * to navigate.
         */
        @CheckResult
        fun actionFromScanToProcess(uri: String?): NavDirections =
                ActionFromScanToProcess(uri)

        @CheckResult
        fun actionNavigationFromScanToScanManual(groupId: String?, contestId: String?, contestClasses: ArrayList<String>? = null):
                NavDirections = ActionNavigationFromScanToScanManual(groupId, contestId, contestClasses)

        @CheckResult
        fun actionNavigationScanToInstallMissingModule(): NavDirections =
                ActionOnlyNavDirections(R.id.action_navigation_scan_to_install_missing_module)

        @CheckResult
        fun actionFromScanToResult(showBottomBar: Boolean = false): NavDirections =
                ScanNavGraphDirections.actionFromScanToResult(showBottomBar)
    }
}
