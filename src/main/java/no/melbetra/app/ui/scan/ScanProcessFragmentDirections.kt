/*
 * Builds the navigation directions that lead out of the processing screen. The install action
 * takes no arguments, and the result action is delegated to ScanNavGraphDirections.
 */
package no.melbetra.app.ui.scan

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.melbetra.app.R
import no.melbetra.app.ScanNavGraphDirections

class ScanProcessFragmentDirections private constructor() {
  public companion object {
    public fun actionNavigationScanProcessToInstallMissingModule(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_scan_process_to_install_missing_module)

    /**
     * showBottomBar defaults to false, which is the value the fragment gets when it calls this
     * with no argument.
     */
    public fun actionFromScanToResult(showBottomBar: Boolean = false): NavDirections =
        ScanNavGraphDirections.actionFromScanToResult(showBottomBar)
  }
}
