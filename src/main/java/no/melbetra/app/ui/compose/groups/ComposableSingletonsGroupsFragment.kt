package no.melbetra.app.ui.compose.groups

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import no.melbetra.app.utils.analytics.TrackUtils

/**
 * Composable lambdas used by the groups fragment.
 */
internal object ComposableSingletonsGroupsFragment {

    // Tracks the screen view and shows the groups screen.
    internal val groupsScreenContent: @Composable () -> Unit = {
        LaunchedEffect(Unit) {
            TrackUtils.trackScreen(
                "groups",
                "GroupsFragment",
            )
        }
        GroupScreen()
    }

}
