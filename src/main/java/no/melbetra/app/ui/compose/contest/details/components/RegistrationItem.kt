/*
 * Renders one contest registration as a tappable row. On the left is a cropped thumbnail of the
 * post's first image. On the right are a chip row, a block of species and date text, and the
 * poster's handle with their avatar. Everything comes from the single Post passed in: a missing
 * catch, species, date or user shows as empty text or is left out rather than causing a failure.
 * Tapping anywhere in the row passes that same Post to onCLick, so the caller decides what happens
 * next.
 */
package no.melbetra.app.ui.compose.contest.details.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.data.models.Post
import no.melbetra.app.theming.ui.Yellow300
import no.melbetra.app.theming.ui.Yellow800
import no.melbetra.app.ui.compose.components.DynamicImage
import no.melbetra.app.ui.compose.components.InfoChip
import no.melbetra.app.ui.compose.components.ProfileImage
import no.melbetra.app.utils.exts.lengthToString
import no.melbetra.app.utils.exts.toFormattedString
import no.melbetra.app.utils.exts.weightToString

/**
 * Holds no state of its own. isTopFive defaults to false, so callers only need to set it for
 * ranked entries.
 */
@Composable
fun RegistrationItem(
    contestCatch: Post,
    isTopFive: Boolean = false,
    onCLick: (Post) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onCLick(contestCatch) },
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically

    ) {
        // Keyed by post id so the image state follows the post
        key(contestCatch.id) {
            // The clip comes before the size, so the 64 dp box is cut to the theme's large shape.
            // A post with no images passes null here.
            DynamicImage(
                modifier = Modifier
                    .clip(MaterialTheme.shapes.large)
                    .size(64.dp),
                image = contestCatch.images.firstOrNull(),
                contentScale = ContentScale.Crop
            )
        }
        Column {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This chip is placed first so that, when shown, it leads the chip row ahead of
                // the weight and length chips.
                if (isTopFive) {
                    InfoChip(
                        text = stringResource(R.string.contest_details_registrations_top_five),
                        backgroundColor = Yellow300,
                        textColor = Yellow800
                    )
                }

                // The safe call makes the receiver nullable when catch is missing, so
                // weightToString must be an extension on a nullable type. It is called even then.
                InfoChip(
                    text = contestCatch.catch?.weight.weightToString(),
                    backgroundColor = MaterialTheme.colorScheme.primaryContainer,
                    textColor = MaterialTheme.colorScheme.primary
                )

                // Follows the same nullable pattern as the weight chip.
                InfoChip(
                    text = contestCatch.catch?.length.lengthToString(),
                    backgroundColor = MaterialTheme.colorScheme.primaryContainer,
                    textColor = MaterialTheme.colorScheme.primary
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                Column {
                    // Each of the three lines falls back to an empty string, so a missing catch or
                    // species leaves these lines blank instead of failing.
                    Text(
                        text = contestCatch.catch?.species?.getName() ?: "",
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = contestCatch.catch?.species?.latinName ?: "",
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        text = contestCatch.catch?.date?.let {
                            // The pattern gives day, abbreviated month, four-digit year and
                            // 24-hour time.
                            it.toFormattedString("dd MMM yyyy HH:mm")
                        } ?: "",
                        style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Light)
                    )
                }

                Spacer(Modifier.weight(1f))

                // The user is optional, and when it is null nothing is drawn in this spot.
                contestCatch.user?.let {
                    // Arranging with spacedBy and Alignment.End packs the handle and avatar
                    // against the right edge of the width this row receives, with 4 dp between
                    // them.
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.End),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        Text(text = it.handle)
                        // The avatar is 32 dp and sits to the right of the handle. Because the
                        // parent row aligns to the bottom, both line up with the bottom of the
                        // text column.
                        ProfileImage(user = it, size = 32.dp)
                    }
                }
            }
        }
    }
}
