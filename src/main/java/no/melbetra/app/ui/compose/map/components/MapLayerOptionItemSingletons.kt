/*
 * Supplies the two icons of a map layer option row as shared composable lambdas: an orange info
 * marker and a lock whose accessibility text is "Premium".
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import no.melbetra.app.R

/**
 * The tint comes from an app color resource rather than MaterialTheme, so a change of color scheme
 * does not recolor it.
 */
internal val infoIcon: @Composable () -> Unit = {
    Icon(
        Icons.Outlined.Info,
        contentDescription = stringResource(R.string.more_info),
        tint = colorResource(R.color.orange_main),
    )
}

/**
 * The size is set explicitly to 24.dp instead of being left to the slot's constraints.
 */
internal val lockIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Lock,
        contentDescription = "Premium",
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.onSurface,
    )
}
