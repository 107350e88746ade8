/*
 * Holds fixed dp size steps and reads the current screen height and width, in dp, from the
 * composition's configuration.
 */
package no.melbetra.app.utils.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

class ScreenSize {

    companion object {
        val EXTRA_SMALL = 16.dp
        val SMALL = 24.dp
        val MEDIUM = 38.dp
        val LARGE = 48.dp
    }

    /**
     * Can only be called from composable code, because it reads LocalConfiguration.
     */
    @Composable
    fun height(): Int = LocalConfiguration.current.screenHeightDp

    @Composable
    fun width(): Int = LocalConfiguration.current.screenWidthDp
}
