/*
 * Defines the warning badge for the protected-area swipable as a BoxScope composable, so it can go
 * into a Box-scoped slot.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import no.melbetra.app.R
import no.melbetra.app.theming.ui.onWarning

/**
 * The protected-area title serves as its description, so screen readers announce what the badge
 * warns about. It is enlarged to 32.dp and tinted with onWarning.
 */
internal val warningBadgeIcon: @Composable BoxScope.() -> Unit = {
    Icon(
        imageVector = Icons.Outlined.WarningAmber,
        contentDescription = stringResource(R.string.map_protected_area_title),
        modifier = Modifier.size(32.dp),
        tint = onWarning,
    )
}
