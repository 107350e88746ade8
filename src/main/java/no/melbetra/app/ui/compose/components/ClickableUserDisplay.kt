/*
 * Renders a user as one tappable row, with a profile image followed by a column that shows the
 * first and last name side by side and the username underneath. Taps anywhere in the row are
 * forwarded to onClick.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import no.melbetra.app.R
import no.melbetra.app.data.models.DisplayUser

@Composable
fun ClickableUserProfile(
    user: DisplayUser,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier.clickable { onClick() },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfileImage(imageUrl = user.image?.url)

        Column {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Missing names render as empty text instead of being dropped, so the row always
                // keeps both Text children and their 4dp gap.
                Text(
                    text = user.firstName ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = user.lastName ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            Text(
                text = stringResource(R.string.username_handle, user.userName ?: ""),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
