/*
 * Composable lambdas are kept as top-level values, most of them building a preview of the floating
 * action button. floatingActionButtonPreview lays out a Scaffold. Its button slot renders
 * FloatingActionButton holding two FabIconButton entries. Its body is a full-size Surface showing
 * a "Preview" label. Each value holds one lambda object, so every call site that passes it shares
 * that instance.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import no.melbetra.app.R

/**
 * An empty column-scoped body, for slots that need content but should draw nothing.
 */
@Stable
internal val floatingActionButtonEmptyContent: @Composable ColumnScope.() -> Unit = {}

/**
 * The tint is the theme's surface color rather than the default content color.
 */
@Stable
internal val floatingActionButtonAddIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Add,
        contentDescription = "Floating action button.",
        tint = MaterialTheme.colorScheme.surface,
    )
}

/**
 * Two identical entries with no-op clicks, enough to show how stacked items look.
 */
@Stable
internal val floatingActionButtonPreviewButtons: @Composable ColumnScope.() -> Unit = {
    FabIconButton(
        text = "Add member",
        icon = painterResource(R.drawable.ic_24_add_photo),
        contentDescription = "Add member",
        onClick = {},
    )
    FabIconButton(
        text = "Add member",
        icon = painterResource(R.drawable.ic_24_add_photo),
        contentDescription = "Add member",
        onClick = {},
    )
}

@Stable
internal val floatingActionButtonPreviewFab: @Composable () -> Unit = {
    FloatingActionButton(content = floatingActionButtonPreviewButtons)
}

@Stable
internal val floatingActionButtonPreviewText: @Composable () -> Unit = {
    Text(text = "Preview")
}

/**
 * Scaffold supplies innerPadding. Applying it after fillMaxSize keeps the Surface inside the area
 * Scaffold reports as free of its bars.
 */
@Stable
internal val floatingActionButtonPreviewBody: @Composable (PaddingValues) -> Unit = { innerPadding ->
    Surface(
        modifier = Modifier.fillMaxSize().padding(innerPadding),
        content = floatingActionButtonPreviewText,
    )
}

@Stable
internal val floatingActionButtonPreview: @Composable () -> Unit = {
    Scaffold(
        floatingActionButton = floatingActionButtonPreviewFab,
        content = floatingActionButtonPreviewBody,
    )
}
