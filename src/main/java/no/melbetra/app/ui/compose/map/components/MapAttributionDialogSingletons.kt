/*
 * Keeps the map attribution dialog's icon and button labels as top-level composable lambdas. Each
 * is built once and then reused by every caller. The row-scoped ones fit slots typed RowScope.()
 * -> Unit, such as the content of a Material3 button.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import no.melbetra.app.R

/**
 * Only this close icon takes its text from resources. The credit and link labels below render
 * literal strings.
 */
internal val closeIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = stringResource(R.string.close),
        tint = MaterialTheme.colorScheme.onSurface,
    )
}

/**
 * Each label only renders text; any click action comes from the slot that hosts it.
 */
internal val mapboxCredit: @Composable RowScope.() -> Unit = { Text("© Mapbox") }
internal val openStreetMapCredit: @Composable RowScope.() -> Unit = { Text("© OpenStreetMap") }
internal val improveMapLabel: @Composable RowScope.() -> Unit = { Text("Improve this map") }
internal val maxarCredit: @Composable RowScope.() -> Unit = { Text("© Maxar") }
internal val telemetrySettingsLabel: @Composable RowScope.() -> Unit = { Text("Telemetry Settings") }
