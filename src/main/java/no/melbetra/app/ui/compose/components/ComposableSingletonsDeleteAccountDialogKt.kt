/*
 * Two composable lambdas for the delete-account dialog are kept as top-level values: a close label
 * and a small-styled title, both read from string resources.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.res.stringResource
import no.melbetra.app.R

/**
 * The RowScope receiver lets this lambda fill a row-scoped slot, such as a button's content.
 */
@Stable
internal val deleteAccountDialogCloseText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.close))
}

@Stable
internal val deleteAccountDialogTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.dialog_delete_account_title),
        style = MaterialTheme.typography.titleSmall,
    )
}
