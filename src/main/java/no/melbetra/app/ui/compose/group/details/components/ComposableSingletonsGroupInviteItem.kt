/*
 * Holds two fixed icon composables for an invite row: a close icon labeled as declining and a
 * check icon labeled as accepting. Both use the theme's onSurface tint, and each lambda lives in
 * an object, so one instance is reused.
 */
package no.melbetra.app.ui.compose.group.details.components

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import no.melbetra.app.R

object `ComposableSingletons$GroupInviteItemKt` {
    /**
     * Close icon whose content description reads the decline string resource; the tint is resolved
     * from the current theme each time it composes.
     */
    internal val `lambda$-439042680`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_24_close),
            contentDescription = stringResource(R.string.group_invite_item_decline),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * Check icon for accepting, with the same tint and resource lookup as the decline icon.
     */
    internal val `lambda$1449368127`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_24_check),
            contentDescription = stringResource(R.string.group_invite_item_accept),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
