package no.melbetra.app.ui.compose.scan.scan

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import no.melbetra.app.R
import no.melbetra.app.ui.compose.scan.classes.ScanStage
import no.melbetra.app.utils.exts.capitalizeWords
import no.melbetra.app.utils.textStyle.color

val InfoButtonLabel: @Composable RowScope.() -> Unit = { Text(text = "Info") }

val ScanButtonLabel: @Composable RowScope.() -> Unit = { Text(text = "Scan") }

val GalleryButtonLabel: @Composable RowScope.() -> Unit = { Text(text = "Gallery") }

/**
 * The shown text comes straight from the enum constant name, so renaming a ScanStage constant
 * changes what this label displays.
 */
val StageLabel: @Composable AnimatedContentScope.(ScanStage) -> Unit = { targetState ->
    Text(
        text = targetState.name.capitalizeWords(),
        style = MaterialTheme.typography.bodySmall.color(MaterialTheme.colorScheme.secondary)
    )
}

/**
 * The icon and the text sit in one row, and the text is tinted with the surface color rather than
 * the row's content color.
 */
val RemoveButtonLabel: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_baseline_delete_outline_24),
        contentDescription = "Remove"
    )
    Text(
        text = "Remove",
        style = MaterialTheme.typography.bodySmall.color(MaterialTheme.colorScheme.surface)
    )
}
