package no.melbetra.app.ui.community.group.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import no.melbetra.app.R

// Content of the button that accepts a group request
internal val acceptButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.group_request_accept))
}

// Content of the button that declines a group request
internal val declineButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.group_request_decline))
}
