/*
 * Holds reusable composable lambdas for the group management screen: a padded spinner for use
 * inside an animated-visibility block, a themed remove-member icon, and an empty-state layout. The
 * empty layout is built in two layers. The scaffold lambda passes its inner padding to the content
 * lambda, which fills the space and shows the management view with no data.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.data.models.UsersBlocklist

internal object ComposableSingletonsManageGroupScreenKt {
    /**
     * The receiver is AnimatedVisibilityScope, so this lambda can only serve as the content of an
     * AnimatedVisibility call.
     */
    internal val loadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.padding(all = 16.dp),
        )
    }

    /**
     * The content description comes from a string resource, so screen readers announce the
     * remove-member action.
     */
    internal val removeMemberIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_24_person_remove),
            contentDescription = stringResource(R.string.manage_group_screen_remove_member),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    /**
     * Padding is applied before fillMaxSize, so the view fills only the area left inside the
     * scaffold's bars.
     */
    internal val emptyGroupManageViewContent: @Composable (PaddingValues) -> Unit = { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Empty data with no-op callbacks
            GroupManageView(
                "",
                emptyList(),
                emptyList(),
                emptyMap(),
                emptyMap(),
                UsersBlocklist(),
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {}
            )
        }
    }

    internal val emptyGroupManageViewScaffold: @Composable () -> Unit = {
        Scaffold(
            content = emptyGroupManageViewContent,
        )
    }
}
