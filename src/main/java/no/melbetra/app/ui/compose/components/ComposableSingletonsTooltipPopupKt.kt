package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsTooltipPopupKt {
    /**
     * These texts and the "Filter" description are fixed literals rather than string resources, so
     * they are never localized.
     */
    private val _lambda_189371974: @Composable () -> Unit = {
        Text(text = "title")
    }

    private val _lambda_706614217: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Tune, contentDescription = "Filter")
    }

    private val _lambda_1932246844: @Composable RowScope.() -> Unit = {
        Text(text = "action")
    }

    internal val lambda_1932246844: @Composable RowScope.() -> Unit
        get() = _lambda_1932246844

    internal val lambda_189371974: @Composable () -> Unit
        get() = _lambda_189371974

    internal val lambda_706614217: @Composable () -> Unit
        get() = _lambda_706614217
}
