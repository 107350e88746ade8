/*
 * Renders a scrollable bottom sheet that lists the entries of a MoreInfoType, each with a title,
 * body text and an optional image. MoreInfoSheet walks the items in order. It hands each title and
 * body pair to MoreInfoItemText and adds the image and the gaps itself. The caller owns the
 * SheetState, and a null type both empties the content and starts the hide.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import no.melbetra.app.utils.composable.BottomSheet

@Composable
fun MoreInfoSheet(
    sheetState: SheetState,
    moreInfoType: MoreInfoType?,
) {
    val scope = rememberCoroutineScope()
    // Hide the sheet once there is nothing to show.
    LaunchedEffect(moreInfoType) {
        if (moreInfoType == null) {
            // Hiding animates and suspends, so it runs in a coroutine. The effect restarts
            // whenever moreInfoType changes, so switching to a new non-null type leaves the sheet
            // open.
            scope.launch {
                sheetState.hide()
            }
        }
    }

    BottomSheet(
        sheetState = sheetState,
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = 24.dp)
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null type or item list leaves the column empty.
            moreInfoType?.moreInfoItems?.forEach { moreInfoItem ->
                MoreInfoItemText(
                    title = stringResource(moreInfoItem.titleResInt),
                    text = stringResource(moreInfoItem.textResInt),
                    spacing = moreInfoItem.spacing,
                )

                moreInfoItem.imageResInt?.let {
                    Spacer(modifier = Modifier.padding(8.dp))
                    // The aspectRatio gives a height of width divided by 1.5, so 360 dp wide
                    // becomes 240 dp tall. The item's title doubles as the image's description.
                    Image(
                        painter = painterResource(it),
                        contentDescription = stringResource(moreInfoItem.titleResInt),
                        modifier = Modifier
                            .aspectRatio(1.5f)
                            .fillMaxWidth(),
                        contentScale = ContentScale.FillHeight
                    )
                }

                // Padding applies on every side, so this empty spacer is 32 dp tall.
                Spacer(modifier = Modifier.padding(16.dp))
            }
        }
    }
}

/**
 * Emits two siblings into the caller's layout, so they stack only inside a Column.
 */
@Composable
fun MoreInfoItemText(
    title: String,
    text: String,
    spacing: Int = 0,
) {
    Text(
        text = title,
        modifier = Modifier
            .padding(horizontal = 16.dp),
        style = MaterialTheme.typography.titleMedium.copy(
            color = MaterialTheme.colorScheme.onSurface,
        ),
    )

    // The default spacing of 4 gives an 8 dp gap, since the padding applies above and below.
    Spacer(modifier = Modifier.padding(spacing.dp))

    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = 16.dp),
        style = MaterialTheme.typography.bodyMedium.copy(
            color = MaterialTheme.colorScheme.onSurface,
        ),
    )
}
