package no.melbetra.app.ui.compose.group.details.tabs.manage.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import no.melbetra.app.R
import no.melbetra.app.ui.compose.components.BottomLogo

internal val noResultsText: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        stringResource(R.string.label_search_no_results),
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall
    )
}

internal val loadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator(
        modifier = Modifier.padding(16.dp),
    )
}

internal val bottomLogo: @Composable AnimatedVisibilityScope.() -> Unit = {
    BottomLogo()
}

internal val sendInvitesLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Send invites",
        style = MaterialTheme.typography.labelSmall
    )
}
