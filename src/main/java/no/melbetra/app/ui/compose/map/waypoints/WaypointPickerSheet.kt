package no.melbetra.app.ui.compose.map.waypoints

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import no.melbetra.app.R

/**
 * These are composable lambdas so they can go straight into icon slots. stringResource needs
 * composition, so each label resolves in the current locale when it is shown.
 */
internal val deleteIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Delete,
        contentDescription = stringResource(R.string.delete),
        tint = MaterialTheme.colorScheme.onSurface,
    )
}

internal val shareIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Share,
        contentDescription = stringResource(R.string.share),
        tint = MaterialTheme.colorScheme.onSurface,
    )
}

/**
 * The RowScope receiver matches a Material 3 Button content slot. The onPrimary text colour
 * assumes the button keeps its default primary background.
 */
internal val saveButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.save),
        color = MaterialTheme.colorScheme.onPrimary,
        style = MaterialTheme.typography.labelMedium,
    )
}

internal val moreIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.KeyboardArrowDown,
        contentDescription = stringResource(R.string.more),
        tint = MaterialTheme.colorScheme.onSurface,
    )
}
