/*
 * Draws the action bar under a post: a like group with its count, a comments group with its count,
 * and an optional options button pushed to the right end. It keeps no state of its own. Taps are
 * only passed to the callbacks, so the caller must supply new isLiked and likesCount values for
 * the bar to change.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import no.melbetra.app.R

@Composable
fun PostActions(
    isLiked: Boolean,
    likesCount: Int,
    commentsCount: Int,
    hasMore: Boolean = true,
    onLikeClicked: () -> Unit,
    onCommentsClicked: () -> Unit = {},
    onOptionsClicked: () -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The clickable sits on the whole group, so a tap on either the heart or its number runs
        // onLikeClicked. The end padding keeps the like group apart from the comments group.
        Row(
            Modifier
                .align(Alignment.CenterVertically)
                .clickable(onClick = onLikeClicked)
                .padding(end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon and the count below it share the same liked check, so both turn orange
            // together. For example, isLiked = true with likesCount = 5 shows an orange heart and
            // an orange 5.
            Icon(
                painter = painterResource(R.drawable.ic_24_like),
                contentDescription = stringResource(R.string.post_item_like),
                modifier = Modifier
                    .size(32.dp)
                    .padding(4.dp),
                tint = if (isLiked) colorResource(R.color.orange_main) else MaterialTheme.colorScheme.onBackground
            )
            Text(
                text = likesCount.toString(),
                modifier = Modifier.padding(end = 4.dp),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = if (isLiked) colorResource(R.color.orange_main) else MaterialTheme.colorScheme.onBackground
                )
            )
        }
        Row(
            Modifier
                .align(Alignment.CenterVertically)
                .clickable(onClick = onCommentsClicked),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // No tint is passed here, so the comment icon uses the default content colour and does
            // not react to isLiked.
            Icon(
                painter = painterResource(R.drawable.ic_24_comment),
                contentDescription = stringResource(R.string.post_item_comment),
                modifier = Modifier
                    .size(32.dp)
                    .padding(4.dp)
            )
            Text(
                text = commentsCount.toString(),
                modifier = Modifier.padding(end = 4.dp),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // The weighted spacer takes all width left over after the two groups, which pushes the
        // options button to the right edge. When hasMore is false, it just fills the empty space.
        Spacer(Modifier.weight(1f))
        if (hasMore) {
            // The button is sized at 32dp with 4dp padding, matching the icon boxes in the other
            // groups.
            IconButton(
                onClick = onOptionsClicked,
                modifier = Modifier
                    .size(32.dp)
                    .padding(4.dp)
                    .fillMaxWidth()
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_24_more_horiz),
                    contentDescription = stringResource(R.string.post_options_title),
                )
            }
        }
    }
}
