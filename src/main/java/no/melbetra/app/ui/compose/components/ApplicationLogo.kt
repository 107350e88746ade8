/*
 * Holds the app wordmark and three Material icons for search, posting and notifications, each with
 * a localised content description for accessibility services.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import no.melbetra.app.R

/**
 * The wordmark, filling the slot it is placed in but never smaller than size.
 */
@Composable
fun ApplicationLogo(size: Dp) {
    // defaultMinSize comes before fillMaxSize, so the slot's size wins and size acts only as a
    // floor. The onSurface tint makes the wordmark follow light and dark themes.
    Image(
        painter = painterResource(R.drawable.wordmark),
        contentDescription = stringResource(R.string.melbetra_logo_description),
        modifier = Modifier.defaultMinSize(size, size).fillMaxSize(),
        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
    )
}

/**
 * The plain icons have no size or tint of their own, so they take both from the surrounding Icon
 * defaults.
 */
@Composable
fun SearchIconImage() {
    Icon(Icons.Default.Search, contentDescription = stringResource(R.string.label_search))
}

@Composable
fun PlusImageIcon() {
    Icon(Icons.Default.Add, contentDescription = stringResource(R.string.post_something))
}

@Composable
fun NotificationIconImage() {
    Icon(Icons.Default.Notifications, contentDescription = stringResource(R.string.notifications))
}
