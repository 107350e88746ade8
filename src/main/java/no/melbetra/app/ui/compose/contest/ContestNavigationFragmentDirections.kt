/*
 * Builds the action-only NavDirections that take the fragment navigation graph from the contest
 * details to scan.
 */
package no.melbetra.app.ui.compose.contest

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.melbetra.app.R

/**
 * With the constructor private, the class cannot be created, so only the companion factory is
 * usable.
 */
class ContestNavigationFragmentDirections private constructor() {
    companion object {
        fun navigateFromComposeContestDetailsToScan(): NavDirections =
            ActionOnlyNavDirections(R.id.navigate_from_compose_contest_details_to_scan)
    }
}
