/*
 * Provides fixed content as composable lambdas: a title text, a filter icon and an action label.
 * Each is created once and returned as the same instance by an internal getter.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsTooltipPopupKt {
    private val _titleText: @Composable () -> Unit = {
        Text(text = "title")
    }

    private val _filterIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Tune, contentDescription = "Filter")
    }

    /**
     * Unlike the other two, this takes a RowScope receiver, so it fits only Row-scoped slots.
     */
    private val _actionText: @Composable RowScope.() -> Unit = {
        Text(text = "action")
    }

    internal val actionText: @Composable RowScope.() -> Unit
        get() = _actionText

    internal val titleText: @Composable () -> Unit
        get() = _titleText

    internal val filterIcon: @Composable () -> Unit
        get() = _filterIcon
}
