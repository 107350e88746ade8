/*
 * Holds the close and update icons of the weather forecast slider as shared composables, both
 * tinted with the theme's onSurface color.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The contentDescription values here are literal English strings, so they read the same in every
 * locale.
 */
internal val forecastCloseIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Close",
        tint = MaterialTheme.colorScheme.onSurface,
    )
}

internal val updateForecastIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.AutoAwesome,
        contentDescription = "Update Forecast",
        tint = MaterialTheme.colorScheme.onSurface,
    )
}
