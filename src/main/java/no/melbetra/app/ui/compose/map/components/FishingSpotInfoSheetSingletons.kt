/*
 * Holds the label for the fishing spot sheet's watch-video action as one shared row-scoped
 * composable, created once and reused.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import no.melbetra.app.R

internal val watchVideoLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.fishing_spot_info_watch_video))
}
