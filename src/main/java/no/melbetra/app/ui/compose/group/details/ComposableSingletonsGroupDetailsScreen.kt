/*
 * Provides ready-made composable lambdas for the group details screen's slots: an empty slot, a
 * "post something" label sized to fill a row, and join, edit, add-post and leave icons. The four
 * icons share one look: 8dp of padding, then a surface-colored background in the theme's large
 * shape. Because padding comes before background in each modifier chain, the padding stays
 * transparent and the colored shape sits inside it. Each icon's content description comes from a
 * string resource, so screen readers announce the localized action name.
 */
package no.melbetra.app.ui.compose.group.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.R

/**
 * A slot that renders nothing, for places that need content but should show none.
 */
internal val emptyContent: @Composable () -> Unit =
    { }

/**
 * The Box fills the space the row gives it and pins the label to the top-start corner, so it does
 * not center like default button content.
 */
internal val postSomethingButtonContent: @Composable RowScope.() -> Unit =
    {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(id = R.string.post_something),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

/**
 * Padding is applied before background, so the background fills only the area inside the 8dp
 * inset.
 */
internal val joinGroupIcon: @Composable () -> Unit =
    {
        Icon(
            painterResource(R.drawable.ic_24_person_add),
            stringResource(R.string.join_group),
            Modifier
                .padding(8.dp)
                .background(
                    MaterialTheme.colorScheme.surface,
                    shape = MaterialTheme.shapes.large
                )
        )
    }

internal val editGroupIcon: @Composable () -> Unit =
    {
        Icon(
            painterResource(R.drawable.ic_24_edit),
            stringResource(R.string.action_edit_group),
            Modifier
                .padding(8.dp)
                .background(
                    MaterialTheme.colorScheme.surface,
                    shape = MaterialTheme.shapes.large
                )
        )
    }

internal val addPostIcon: @Composable () -> Unit =
    {
        Icon(
            painterResource(R.drawable.ic_24_plus),
            stringResource(R.string.fab_add_post),
            Modifier
                .padding(8.dp)
                .background(
                    MaterialTheme.colorScheme.surface,
                    shape = MaterialTheme.shapes.large
                )
        )
    }

internal val leaveGroupIcon: @Composable () -> Unit =
    {
        Icon(
            painterResource(R.drawable.ic_24_log_out),
            stringResource(R.string.leave_group),
            Modifier
                .padding(8.dp)
                .background(
                    MaterialTheme.colorScheme.surface,
                    shape = MaterialTheme.shapes.large
                )
        )
    }
