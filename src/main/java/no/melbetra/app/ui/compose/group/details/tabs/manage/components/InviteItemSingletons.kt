package no.melbetra.app.ui.compose.group.details.tabs.manage.components

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import no.melbetra.app.R

private val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_24_close),
        contentDescription =  stringResource(R.string.cancel),
        tint = MaterialTheme.colorScheme.onSurface,
    )
}
