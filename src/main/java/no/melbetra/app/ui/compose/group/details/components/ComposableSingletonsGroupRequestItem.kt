/*
 * Supplies one close icon, labeled through a string resource as canceling a group request and
 * tinted with the theme's onSurface color. It is kept as a single shared lambda in an object.
 */
package no.melbetra.app.ui.compose.group.details.components

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import no.melbetra.app.R

object `ComposableSingletons$GroupRequestItemKt` {
    internal val `lambda$-259930382`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_24_close),
            contentDescription = stringResource(R.string.group_request_item_cancel),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
