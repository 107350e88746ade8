/*
 * Supplies an OK label and a close icon as composable lambdas. Each is built once and handed out
 * through an internal getter, so repeated reads yield one instance.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import no.melbetra.app.R

internal object ComposableSingletonsStyledDialogKt {
    /**
     * Has a RowScope receiver, so it can only be passed where Row-scoped content is expected.
     */
    private val _okText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.ok),
            style = MaterialTheme.typography.bodySmall,
        )
    }

    /**
     * Tints the icon with the theme's onSurface color, so it follows the active color scheme.
     */
    private val _closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(id = R.string.close),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    internal val okText: @Composable RowScope.() -> Unit
        get() = _okText

    internal val closeIcon: @Composable () -> Unit
        get() = _closeIcon
}
