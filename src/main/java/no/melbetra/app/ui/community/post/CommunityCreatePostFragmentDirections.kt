/*
 * Exposes the scan graph's scan-to-result action from this fragment by delegating to
 * ScanNavGraphDirections, passing showBottomBar through unchanged.
 */
package no.melbetra.app.ui.community.post

import androidx.navigation.NavDirections
import no.melbetra.app.ScanNavGraphDirections

@Suppress("unused")
class CommunityCreatePostFragmentDirections private constructor() {
  companion object {
    @Suppress("DEPRECATION")
    public fun actionFromScanToResult(showBottomBar: Boolean = false): NavDirections =
        ScanNavGraphDirections.actionFromScanToResult(showBottomBar)
  }
}
