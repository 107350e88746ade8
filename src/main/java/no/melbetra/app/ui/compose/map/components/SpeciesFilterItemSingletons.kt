/*
 * Provides the info icon for a species filter row as one shared composable lambda.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import no.melbetra.app.R

/**
 * It matches infoIcon in MapLayerOptionItemSingletons (Outlined.Info, more_info, orange_main) but
 * is a separate instance.
 */
internal val speciesInfoIcon: @Composable () -> Unit = {
    Icon(
        Icons.Outlined.Info,
        contentDescription = stringResource(R.string.more_info),
        tint = colorResource(R.color.orange_main),
    )
}
