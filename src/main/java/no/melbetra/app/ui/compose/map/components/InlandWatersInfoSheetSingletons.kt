/*
 * Provides the inland waters sheet's info icon as one shared composable lambda, so every use
 * passes the same instance.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import no.melbetra.app.R

/**
 * The description is resolved at composition, so it follows the current locale.
 */
internal val inlandWatersInfoIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_24_info),
        contentDescription = stringResource(R.string.inland_waters_info_description),
        tint = MaterialTheme.colorScheme.onSurface,
    )
}
