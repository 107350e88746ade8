/*
 * Builds the direction for the scan-to-result action, with its data class hidden behind a
 * companion factory. The only argument, showBottomBar, is written to a new Bundle on each read.
 */
package no.melbetra.app

import android.os.Bundle
import androidx.navigation.NavDirections

class ScanNavGraphDirections private constructor() {
    private data class ActionFromScanToResult(
        val showBottomBar: Boolean = false
    ) : NavDirections {
        override val actionId = R.id.action_from_scan_to_result

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("showBottomBar", this.showBottomBar)
                return result
            }
    }

    companion object {
        /**
         * Omitting the flag puts false into the Bundle.
         */
        fun actionFromScanToResult(showBottomBar: Boolean = false): NavDirections =
            ActionFromScanToResult(showBottomBar)
    }
}
