/*
 * Wraps the three telemetry dialog button labels as row-scoped composables. The R import here is
 * the Mapbox Maps SDK's, so the texts come from its bundled strings rather than the app's.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mapbox.maps.R

internal val telemetryNeutralLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.mapbox_attributionTelemetryNeutral))
}

internal val telemetryNegativeLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.mapbox_attributionTelemetryNegative))
}

internal val telemetryPositiveLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.mapbox_attributionTelemetryPositive))
}
