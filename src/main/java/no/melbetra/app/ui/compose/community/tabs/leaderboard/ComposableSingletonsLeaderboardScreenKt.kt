/*
 * Holds composable lambdas for the leaderboard screen, kept as values of a singleton object so
 * each one is built once and can be reused: a loading spinner for animated content, a trailing
 * list item of blank space, and row content that draws nothing.
 */
package no.melbetra.app.ui.compose.community.tabs.leaderboard

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$LeaderboardScreenKt` {
    // Centered loading spinner shown while the leaderboard is loading
    internal val `lambda$_1255699680`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The spinner has a fixed 50 dp size and is centered in the full-size box rather than
            // stretched to fill it.
            CircularProgressIndicator(modifier = Modifier.size(size = 50.dp))
        }
    }

    // Bottom padding item at the end of the list
    internal val `lambda$_462988716`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(height = 100.dp))
    }

    /**
     * Empty body, so any row slot given this lambda stays blank.
     */
    internal val `lambda$461225805`: @Composable RowScope.() -> Unit = {
    }
}
